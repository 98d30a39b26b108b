/*
 * Deletes the signature rows whose ids are checked on the list page, then sends the browser back
 * to that list. A session with no logged-in employee, or one whose id is 0, is redirected to the
 * logout page and nothing is deleted. Each C_id value is parsed as an int and bound to one
 * prepared delete, which runs once per id. The list page number is passed through unchanged, or as
 * "0" when the request has none.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.sql.PreparedStatement;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class doc_0005fsignature_0005fdelete$jsp extends HttpJspBase {

    public doc_0005fsignature_0005fdelete$jsp( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            // The flag is checked a second time inside the lock so that a thread which waited for
            // the lock does not run _jspx_init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=gb2312");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

// This must come before the first getParameter call, or the container has already decoded the
// parameters with its default charset.
request.setCharacterEncoding("GBK");
      UserInfor u_infor=(com.ijipin.system.UserInfor) session.getAttribute("UserInfor");
      String path = request.getContextPath();
//++++++++++++++++++++++++++++++ 页面判断 ++++++++++++++++++++++++++++++
      if ( u_infor==null || u_infor.getYGID()==0 )
        {  response.sendRedirect(path+"/logout.jsp");  }
      else{
//++++++++++++++++++++++++++++++ 删除选中的记录 ++++++++++++++++++++++++++++++
          String[] C_id = request.getParameterValues("C_id");
          // When no checkbox was ticked, getParameterValues returns null; the delete is skipped
          // and only the redirect below runs.
          if ( C_id!=null ){
              DataConn conn = new DataConn();
              try {
                  PreparedStatement preState = conn.getConnection().prepareStatement("Delete From Signature Where SignatureID=?");
                  for (int i = 0; i < C_id.length; i++) {
                      // A non-numeric id throws NumberFormatException, which the Throwable handler
                      // below passes to handlePageException; every id before it has already had
                      // its delete executed.
                      preState.setInt(1, Integer.parseInt(C_id[i]));
                      preState.executeUpdate();
                  }
                  preState.close();
              } finally {
                  // The close sits in finally, so the connection is released even when an id fails
                  // to parse or a delete throws.
                  conn.close();  //关闭连接
              }
          }
          // The list page number comes back as it was sent, for example page=3 gives
          // doc_signature_list.jsp?page=3, and a request without it gives page=0.
          response.sendRedirect("doc_signature_list.jsp?page="+Convert.toZeroStr(request.getParameter("page")));
      }
        } catch (Throwable t) {
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
