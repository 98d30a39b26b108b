/*
 * Saves the edit form of one signature row, posted as multipart data. A session without a
 * logged-in employee is redirected to the logout page. Otherwise SmartUpload parses the body and
 * the mark name is checked against every other row. The page then updates user name, a freshly
 * hashed password and mark name, plus the image size, type and bytes when a file was sent. On
 * success the page answers with a script that opens the list. A repeated name gets an alert and a
 * step back, and any failure gets a short error text.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.beans.Beans;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class doc_0005fsignature_0005fupdateok$jsp extends HttpJspBase {


    private static boolean _jspx_inited = false;

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        {
            try {
                // The flag is checked again inside the lock so that a thread which waited there
                // skips _jspx_init.
                if (!_jspx_inited) {
                    synchronized (this) {
                        if (!_jspx_inited) {
                            _jspx_init();
                            _jspx_inited = true;
                        }
                    }
                }
                _jspxFactory = JspFactory.getDefaultFactory();
                response.setContentType("text/html;charset=gb2312");
                pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
                application = pageContext.getServletContext();
                config = pageContext.getServletConfig();
                session = pageContext.getSession();
                out = pageContext.getOut();
                _jspx_out = out;
                request.setCharacterEncoding("GBK");
                com.jspsmart.upload.SmartUpload mySmartUpload = null;
                // Page scope belongs to this request's page context, so the bean lookup normally
                // misses and a new SmartUpload is created and stored for the rest of the request.
                synchronized (pageContext) {
                    mySmartUpload = (com.jspsmart.upload.SmartUpload) pageContext.getAttribute("mySmartUpload", PageContext.PAGE_SCOPE);
                    if (mySmartUpload == null) {
                        try {
                            mySmartUpload = (com.jspsmart.upload.SmartUpload) Beans.instantiate(this.getClass().getClassLoader(), "com.jspsmart.upload.SmartUpload");
                        } catch (ClassNotFoundException exc) {
                            throw new InstantiationException(exc.getMessage());
                        } catch (Exception exc) {
                            throw new ServletException(" Cannot create bean of class " + "com.jspsmart.upload.SmartUpload", exc);
                        }
                        pageContext.setAttribute("mySmartUpload", mySmartUpload, PageContext.PAGE_SCOPE);
                    }
                }
                UserInfor mCurrentUser = (UserInfor) session.getAttribute("UserInfor");
                // The return sits inside the try, so the finally block below still releases the
                // page context.
                if ((mCurrentUser == null) || (mCurrentUser.getYGID() == 0)) {
                    response.sendRedirect(request.getContextPath() + "/logout.jsp");
                    return;
                }
                DataConn aDataConn = null;
                try {
                    out.println("正在修改数据.......");
                    // The order is required: initialize binds the request, the allowed list must
                    // be set before upload parses the body, and getRequest only has the form
                    // fields once upload has run. A file with another extension makes upload
                    // throw, so nothing is written.
                    mySmartUpload.initialize(pageContext);
                    mySmartUpload.setAllowedFilesList("bmp,jpg,BMP,JPG");
                    mySmartUpload.upload();
                    // A missing SignatureID gives parseInt(null), which throws
                    // NumberFormatException. The catch below prints the error text.
                    int signatureID = Integer.parseInt(mySmartUpload.getRequest().getParameter("SignatureID"));
                    String markName = mySmartUpload.getRequest().getParameter("MarkName");
                    boolean hasFile = mySmartUpload.getFiles().getCount() > 0;
                    aDataConn = new DataConn();
                    // the name may stay with its own row, but not be taken from another
                    PreparedStatement preState = aDataConn.getConnection().prepareStatement("Select SignatureID From Signature Where MarkName=? And SignatureID<>?");
                    preState.setString(1, markName);
                    preState.setInt(2, signatureID);
                    ResultSet rs = preState.executeQuery();
                    // No other row uses the name, so the update runs. Example: renaming row U to a
                    // name already held by row V finds V's row and takes the alert branch.
                    if (!rs.next()) {
                        // Without a file the SQL has 4 placeholders; with a file it has 7, and the
                        // three mark columns are overwritten.
                        String sql = "Update Signature Set UserName=?,Password=?,MarkName=?" + (hasFile ? ",MarkSize=?,MarkType=?,MarkBody=?" : "") + " Where SignatureID=?";
                        preState = aDataConn.getConnection().prepareStatement(sql);
                        preState.setString(1, mySmartUpload.getRequest().getParameter("UserName"));
                        // Each save stores a new salt and hash. A request with no PassWord field
                        // stores null, because toHash returns null for null.
                        preState.setString(2, Convert.toHash(mySmartUpload.getRequest().getParameter("PassWord")));
                        preState.setString(3, markName);
                        if (hasFile) {
                            com.jspsmart.upload.File aFile = mySmartUpload.getFiles().getFile(0);
                            // The upload's bytes are copied one at a time into an array of exactly
                            // the file's size.
                            byte[] markBody = new byte[aFile.getSize()];
                            for (int i = 0; i < aFile.getSize(); i++) {
                                markBody[i] = aFile.getBinaryData(i);
                            }
                            preState.setInt(4, aFile.getSize());
                            // The type keeps a leading dot, for example "new.bmp" is stored as
                            // ".bmp".
                            preState.setString(5, "." + aFile.getFileExt());
                            preState.setBytes(6, markBody);
                        }
                        // The id always binds to the last placeholder: 7 when a file was sent, 4
                        // otherwise.
                        preState.setInt(hasFile ? 7 : 4, signatureID);
                        preState.executeUpdate();
                        out.println("<Script Language='javaScript'>");
                        out.println("document.location.href=\"doc_signature_list.jsp\"");
                        out.println("</Script>");
                    } else {
                        out.println("<Script Language='javaScript'>");
                        out.println("alert('印签名称已经存在，请重新填写')");
                        out.println("history.go(-1);");
                        out.println("</Script>");
                    }
                    preState.close();
                } catch (Exception e) {
                    // Every failure lands here, including a refused file type and a bad id: the
                    // message goes to standard output and the user sees only the short error text.
                    System.out.println(e.toString());
                    out.println("发生错误，请重新修改");
                } finally {
                    if (aDataConn != null) aDataConn.close();
                }
            } catch (Throwable t) {
                // This outer handler only sees failures outside the inner try, such as a failure
                // to create the bean or to get the session.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            } finally {
                if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    public final void _jspx_init() throws JspException {
    }
}
