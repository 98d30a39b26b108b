/*
 * Serves the logout page: it invalidates the current session and forwards the request to
 * /login.jsp. That work sits inside the usual Jasper page-context setup and teardown.
 */
package org.apache.jsp;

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

public class logout$jsp extends HttpJspBase {

    public logout$jsp( ) {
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
            // One-time init guard, checked again inside the lock, so _jspx_init runs before the
            // first request is handled.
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
            // Arguments: no error page URL, a session is required (created if absent, so
            // invalidate always has one), an 8192-byte buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

//++++++++++++++++++++++++++++++ 退出登录 ++++++++++++++++++++++++++++++
      session.invalidate();
      // Runs after invalidation, so the login page sees none of the old session's attributes; the
      // forward needs the response to be still uncommitted.
      pageContext.forward("/login.jsp");   //显示登录表单
        } catch (Throwable t) {
            out = _jspx_out;
            // Drops any buffered output so the exception handling starts from an empty body.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Returns the page context to the factory on every path, including after an exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
