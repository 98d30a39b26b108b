/*
 * Takes a multipart form post that adds a signature image and stores it as a database row. A user
 * must be logged in; the request's bar id (or the bar already in the session) decides whether bar
 * details are refreshed into the session and the manager right is checked. The upload is then
 * parsed, the mark name is checked for uniqueness, and a row is inserted with the hashed password
 * and the image bytes. The response is a short script that goes to the list page on success, back
 * on a duplicate name, or to the add page when no file arrived.
 */
package org.apache.jsp;

import DBstep.iDBManager2000;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Format;

import java.beans.Beans;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.util.ArrayList;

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

public class doc_0005fsignature_0005faddok$jsp extends HttpJspBase {


    /**
     * Holds the uploaded image bytes between the copy loop and the insert, and is reset to null
     * right after the insert.
     */
    private byte[] mMarkBody;
    /**
     * Static flag read in a double-checked lock so that the init hook runs once per class.
     */
    private static boolean _jspx_inited = false;

    /**
     * Runs once per request: it sets up the page context, checks the login, resolves the bar, then
     * handles the upload, always releasing the page context in the outer finally.
     */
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
                // Creates the page context with a session, an 8192-byte buffer and auto-flush;
                // session and out come from it below.
                pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
                application = pageContext.getServletContext();
                config = pageContext.getServletConfig();
                session = pageContext.getSession();
                out = pageContext.getOut();
                _jspx_out = out;
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                // Request parameters are decoded as GBK.
                request.setCharacterEncoding("GBK");
                out.write("\r\n");
                com.jspsmart.upload.SmartUpload mySmartUpload = null;
                boolean _jspx_th_jspSmart_002eupload_002eupload_005f0 = false;
                // Page scope belongs to this request's page context, so the attribute is normally
                // absent and a new uploader bean is created and stored.
                synchronized (pageContext) {
                    mySmartUpload = (com.jspsmart.upload.SmartUpload) pageContext.getAttribute("mySmartUpload", PageContext.PAGE_SCOPE);
                    if (mySmartUpload == null) {
                        _jspx_th_jspSmart_002eupload_002eupload_005f0 = true;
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
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                PreparedStatement preState = null;
                UserInfor mCurrentUser = (UserInfor) session.getAttribute("UserInfor");
                String path = request.getContextPath();
                String serverName = request.getServerName();
                String serverPort = Integer.toString(request.getServerPort());
                // A missing user or a YGID of 0 redirects to the logout page; the return skips
                // everything else, but the outer finally still releases the page context.
                if ((mCurrentUser == null) || (mCurrentUser.getYGID() == 0)) {
                    response.sendRedirect(path + "/logout.jsp");
                    return;
                }
                // A non-numeric value makes parseInt throw, which reaches the outer catch and
                // handlePageException.
                int mSecondBarid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
                BarInfor mCurrentBar = (BarInfor) session.getAttribute("BarInfor");
                // The right-hand part requires the parsed id to be 0, which already makes the left
                // part true, so in effect the session bar's LMID is used only when the parameter
                // gives 0 and the session holds a bar with nonzero LMID; for example, parameter 0
                // and session LMID 12 give 12.
                if (((mCurrentBar == null) || (mCurrentBar.getLMID() == 0) || (mCurrentBar.getLMID() != mSecondBarid) || (mSecondBarid == 0)) && ((mCurrentBar != null) && (mCurrentBar.getLMID() != 0) && (mSecondBarid == 0))) {
                    mSecondBarid = mCurrentBar.getLMID();
                }
                ArrayList tArrayList;
                boolean mIsBarManager = false;
                // With an id of 0, no connection is opened and mIsBarManager stays false.
                if (mSecondBarid != 0) {
                    DataConn aDataConn = new DataConn();
                    Bar aBar = new Bar(aDataConn);
                    BarInfor aBarInfor = aBar.getInfor(mSecondBarid);
                    if (aBarInfor != null) {
                        // Replaces the session's current bar with freshly loaded details.
                        session.setAttribute("BarInfor", aBarInfor);
                        String tParentBarName = aBar.getParentBarName(mSecondBarid);
                        String mCurLMMC = aBarInfor.getLMMC();
                    }
                    Right aRight = new Right(aDataConn);
                    mIsBarManager = aRight.isBarManager(mCurrentUser.getYGID(), mSecondBarid);
                    Module aModule = new Module(aDataConn);
                    tArrayList = aModule.getList("SXLM=" + mSecondBarid + " order by SXSX");
                    aDataConn.close();
                }
                out.write("\r\n");
                out.write("\r\n");
                DataConn aDataConn = null;
                try {
                    out.println("正在添加数据.......");
                    String UserName = "";
                    String PassWord = "";
                    String sql = "";
                    int markSize = 0;
                    String markName = "";
                    // initialize must come before upload, and the allowed-extension list must be
                    // set before upload parses the body.
                    mySmartUpload.initialize(pageContext);
                    mySmartUpload.setAllowedFilesList("bmp,jpg,BMP,JPG");
                    mySmartUpload.upload();
                    // Fields of a multipart body are read through the uploader's request wrapper,
                    // not the servlet request.
                    UserName = mySmartUpload.getRequest().getParameter("UserName");
                    PassWord = mySmartUpload.getRequest().getParameter("PassWord");
                    markName = mySmartUpload.getRequest().getParameter("MarkName");
                    String nowDateTime = iDBManager2000.GetDateTime();
                    // Only the first uploaded file is used; with no file, the script at the else
                    // branch sends the user back to the add form.
                    if (mySmartUpload.getFiles().getCount() > 0) {
                        com.jspsmart.upload.File aFile = mySmartUpload.getFiles().getFile(0);
                        markSize = aFile.getSize();
                        // The extension gets a leading dot, so a file named seal.jpg gives ".jpg".
                        String markType = "." + aFile.getFileExt();
                        aDataConn = new DataConn();
                        QueryData aQueryData = new QueryData(aDataConn);
                        // the value is embedded as a quoted SQL literal, so quotes inside it are doubled
                        boolean tMarkNameExists = aQueryData.isExist("Signature", "MarkName", "'" + (markName == null ? null : new Format().toSql(markName)) + "'");
                        // The insert runs only when no Signature row already has this MarkName;
                        // otherwise an alert is shown and the browser goes back one page.
                        if (!tMarkNameExists) {
                            // Copies the file one byte at a time into an array of exactly its
                            // size, so a 2048-byte image gives a 2048-element array.
                            mMarkBody = new byte[aFile.getSize()];
                            for (int i = 0; i < aFile.getSize(); i++) {
                                mMarkBody[i] = aFile.getBinaryData(i);
                            }
                            sql = "Insert Into SIGNATURE (UserName,Password,MarkName,MarkSize,MarkType,MarkBody) values (?,?,?,?,?,?)";
                            preState = aDataConn.getConnection().prepareStatement(sql);
                            preState.setString(1, UserName);
                            // The password is stored as the result of Convert.toHash, not as
                            // typed.
                            preState.setString(2, Convert.toHash(PassWord));
                            preState.setString(3, markName);
                            preState.setInt(4, markSize);
                            preState.setString(5, markType);
                            preState.setBytes(6, mMarkBody);
                            // executeUpdate returns the affected row count; only a count above 0
                            // writes the redirect to the list page.
                            int number = preState.executeUpdate();
                            preState.close();
                            mMarkBody = null;
                            if (number > 0) {
                                out.println("<Script Language='javaScript'>");
                                out.println("document.location.href=\"doc_signature_list.jsp\"");
                                out.println("</Script>");
                            }
                        } else {
                            out.println("<Script Language='javaScript'>");
                            out.println("alert('印签名称已经存在，请重新填写')");
                            out.println("history.go(-1);");
                            out.println("</Script>");
                        }
                    } else {
                        out.println("<Script Language='javaScript'>");
                        out.println("document.location.href=\"doc_signature_add.jsp\"");
                        out.println("</Script>");
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                    out.println("发生错误，请重新添加");
                } finally {
                    // Closes the connection opened for the name check and insert; it stays null
                    // when no file was uploaded.
                    if (aDataConn != null) aDataConn.close();
                }
                out.write("\r\n\r\n");
            } catch (Throwable t) {
                // Output buffered so far is discarded before the container's error handling takes
                // over.
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            } finally {
                if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Empty init hook, called once under the lock at the start of the first request.
     */
    public final void _jspx_init() throws JspException {
    }
}
