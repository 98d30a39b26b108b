/*
 * Shows the login form and checks the name and password posted back to it. Every employee row with
 * the given name is read, and the first row whose stored salted hash matches the password becomes
 * the session's UserInfor. After that the browser is redirected to the signature list in section
 * 2. Without a match the form is shown again with an error line; on a first visit it is shown with
 * none.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class login$jsp extends HttpJspBase {

    public login$jsp( ) {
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

// This must come before the first getParameter call so that a Chinese employee name in GBK is
// decoded correctly.
request.setCharacterEncoding("GBK");
//++++++++++++++++++++++++++++++ 登录验证 ++++++++++++++++++++++++++++++
      String path = request.getContextPath();
      String YGXM = request.getParameter("YGXM");
      String YGMM = request.getParameter("YGMM");
      String msg = "";
      UserInfor u_infor = null;
      // Without a YGXM parameter, for example on a plain GET, no query runs and msg stays empty.
      if ( YGXM!=null ){
          DataConn conn = new DataConn();
          PreparedStatement ps = conn.getConnection().prepareStatement("select YGID,YGXM,PFLJ,YGMM from YG where YGXM=?");
          ps.setString(1, YGXM);
          ResultSet rs = ps.executeQuery();
          // Several rows may share one name. The loop stops at the first whose hash matches, and
          // isHash returns false for a null YGMM or a stored value without a salt separator.
          while ( u_infor==null && rs.next() )
              if ( Convert.isHash(YGMM, rs.getString(4)) )
                {  u_infor = new UserInfor(rs.getInt(1), rs.getString(2), rs.getString(3));  session.setAttribute("UserInfor", u_infor);  }
          if ( u_infor==null )
              {  msg = "用户名称或密码错误，请重新登录";  }
          conn.close();
      }
      // second_barid=2 lets the list page load section 2 and store it in the session for later
      // pages.
      if ( u_infor!=null )
        {  response.sendRedirect(path+"/doc/signature/doc_signature_list.jsp?second_barid=2");  }
      else{

out.write("<html>\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n</head>\r\n<body>\r\n<form name=\"formLogin\" action=\"");
out.print(path);
out.write("/login.jsp\" method=\"post\">\r\n<table align=\"center\">\r\n  <tr><td colspan=\"2\"><font color=\"red\">");
// msg is empty on a first visit, so the red line is blank.
out.print(msg);
out.write("</font></td></tr>\r\n  <tr><td>用户名称</td><td><input type=\"text\" name=\"YGXM\" maxlength=\"32\"></td></tr>\r\n  <tr><td>密码</td><td><input type=\"password\" name=\"YGMM\" maxlength=\"32\"></td></tr>\r\n  <tr><td colspan=\"2\" align=\"center\"><input type=\"submit\" value=\"登录\"></td></tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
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
