/*
 * Shows the edit form for one signature row. After the login check it works out the current
 * section, taken from second_barid or else from the BarInfor kept in the session. For that section
 * it loads the section and parent names, the employee's manager right and the section's module
 * names. It then reads the row's user name and mark name and writes them into a multipart form
 * that posts to doc_signature_updateok.jsp. The password box is always rendered empty, and the
 * page script will not submit until user name, password and mark name are all non-blank.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.tool.Convert;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class doc_0005fsignature_0005fupdate$jsp extends HttpJspBase
{


  public doc_0005fsignature_0005fupdate$jsp( )
  {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JspException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try
    {
      // The check is repeated inside the lock so that a thread which waited there does not run
      // _jspx_init a second time.
      if( !_jspx_inited )
      {
        synchronized( this )
        {
          if( !_jspx_inited )
          {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // The arguments give no error page, require a session, an 8192-byte output buffer and
      // automatic flushing.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

   com.ijipin.system.BarInfor barInfor = null;
    com.ijipin.system.Bar barObj = null;

   com.ijipin.database.DataConn conn=null;
    String BarName="";
    String SuperBarName="";
    java.util.List objList = null;
    com.ijipin.system.UserInfor userInfor =null;
    boolean HasRight=false;
    com.ijipin.system.Right rightObj=null;
    // The login page stores this attribute after a password matches. A missing attribute or an
    // employee id of 0 means the request is not logged in.
    userInfor = (com.ijipin.system.UserInfor)session.getAttribute("UserInfor");
    String mypath = request.getContextPath();
    String Domain = request.getServerName();
    String Port = Integer.toString(request.getServerPort());

    if (userInfor==null || userInfor.getYGID()==0)
    {
      response.sendRedirect(mypath+"/logout.jsp");
    }
    else
    {
        // A missing second_barid becomes "0" and then 0; a non-numeric value throws
        // NumberFormatException, which reaches the page exception handler.
        int BarID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
        barInfor=(com.ijipin.system.BarInfor)session.getAttribute("BarInfor");
        // The whole condition holds only when BarID is 0 and the session holds a BarInfor with a
        // non-zero LMID. Example: with no second_barid and a session LMID of 2, BarID becomes 2.
        // An explicit second_barid is always kept.
        if (((barInfor==null || barInfor.getLMID()==0 || (barInfor.getLMID()!=BarID || BarID==0)) && barInfor!=null && barInfor.getLMID()!=0) && BarID==0)
        {
            BarID=barInfor.getLMID();

        }
        if (BarID!=0)
        {

		  	// The connection is opened only when a section is known. With BarID 0, the names stay
		  	// empty and HasRight stays false.
		  	conn = new DataConn();
            barObj = new com.ijipin.system.Bar(conn);

            barInfor = barObj.getInfor(BarID);

            if (barInfor!=null)
            {
                // The section is stored back in the session, so later pages opened without
                // second_barid fall back to it through the condition above.
                session.setAttribute("BarInfor",barInfor);
                SuperBarName = barObj.getParentBarName(BarID);
                BarName = barInfor.getLMMC();
            }
            rightObj = new com.ijipin.system.Right(conn);
            HasRight = rightObj.isBarManager(userInfor.getYGID(),BarID);
            com.ijipin.property.Module pModule = new com.ijipin.property.Module(conn);
            // Module.getList appends this text after "where". Because BarID is an int, only digits
            // enter the SQL, for example "SXLM=2 order by SXSX".
            objList = pModule.getList("SXLM="+BarID+" order by SXSX");
            conn.close();
        }
        boolean CanModify = HasRight;

        //读出要修改的印章
        String SignatureID = Convert.toZeroStr(request.getParameter("SignatureID"));
        String UserName = "";
        String MarkName = "";
        // A fresh connection is needed because the one above is already closed, or was never
        // opened when BarID is 0.
        conn = new DataConn();
        try {
            PreparedStatement preState = conn.getConnection().prepareStatement("Select UserName,MarkName From Signature Where SignatureID=?");
            // An id with no matching row leaves both names empty. A non-numeric SignatureID throws
            // here, and the finally block still closes the connection.
            preState.setInt(1, Integer.parseInt(SignatureID));
            ResultSet rs = preState.executeQuery();
            if (rs.next())
            {
                // The ampersand is replaced first so that the ampersands added by &quot; are not
                // escaped again. Example: a"b&c becomes a&quot;b&amp;c, which is safe inside the
                // double-quoted value attributes below.
                UserName = rs.getString("UserName").replace("&", "&amp;").replace("\"", "&quot;");
                MarkName = rs.getString("MarkName").replace("&", "&amp;").replace("\"", "&quot;");
            }
        } finally {
            conn.close();
        }

      out.write("\r\n");
      out.write("\r\n<head>\r\n");

    String RootURL = "../../../";
    // PFLJ ends in '/', so the stylesheet link below resolves to "../../" + PFLJ + "css.css",
    // relative to the page's directory.
    String myLink = "../../"+userInfor.getPFLJ();
    String MyFileName = "doc_signature_update.jsp";

      out.write("\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(com.ijipin.tool.Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(myLink);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>");
      // The heading reads parent name, then "-->", then section name. Both parts are empty when no
      // section was found.
      out.print(SuperBarName);
      out.write("</b>--><b>");
      out.print(BarName);
      out.write("</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\"><a href=\"doc_signature_list.jsp\">印章管理</a>\r\n          </td>\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      // The reset button reloads this page with the same id, which throws away unsaved edits and
      // re-reads the stored names.
      out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n        <form name=\"formBar1\">\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\" class=\"buttonSave\" onClick=\"SubSave();\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" onClick=\"document.location.href='doc_signature_update.jsp?SignatureID=");
      out.print(SignatureID);
      // The hidden SignatureID tells doc_signature_updateok.jsp which row to change. The form is
      // multipart because it can carry an image file.
      out.write("'\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnBack\" value=\"\" class=\"buttonBack\" onClick=\"document.location.href='doc_signature_list.jsp'\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<br>\r\n<br>\r\n<table width=\"90%\" border=\"0\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">\r\n      <form action=\"doc_signature_updateok.jsp\" method=\"post\" name=\"form1\" enctype=\"multipart/form-data\">\r\n         <input type=\"hidden\" name=\"SignatureID\" value=\"");
      out.print(SignatureID);
      out.write("\">\r\n         <tr>\r\n           <td nowrap align=center width=64>用户名称</td>\r\n           <td width=\"90%\"><input type=\"text\" name=\"UserName\" class=\"tex3\" size=\"50\" maxlength=\"32\" value=\"");
      out.print(UserName);
      // The stored password is never written into the page, so the user must type one again to
      // save.
      out.write("\"></td>\r\n         </tr>\r\n         <tr>\r\n           <td nowrap align=center width=64>印章密码</td>\r\n           <td width=\"90%\"><input type=\"password\" name=\"PassWord\" class=\"tex3\" size=\"50\" maxlength=\"32\" value=\"\"></td>\r\n         </tr>\r\n         <tr>\r\n           <td nowrap align=center width=64>印签名称</td>\r\n           <td width=\"90%\"><input type=\"text\" name=\"MarkName\" class=\"tex3\" size=\"50\" maxlength=\"32\" value=\"");
      out.print(MarkName);
      // The file input is optional. When no file is sent, doc_signature_updateok.jsp leaves the
      // stored image and its type unchanged.
      out.write("\"></td>\r\n         </tr>\r\n         <tr>\r\n           <td nowrap align=center width=64>印签文件</td>\r\n           <td><input type=\"file\" name=\"MarkFile\" size=\"80\" class=\"tex3\" maxlength=\"60\"></td>\r\n         </tr>\r\n      </form>\r\n</table>\r\n<br>\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n        <form name=\"formBar2\">\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\" class=\"buttonSave\" onClick=\"SubSave();\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnAdd3\" value=\"\" class=\"buttonReset\" onClick=\"document.location.href='doc_signature_update.jsp?SignatureID=");
      out.print(SignatureID);
      out.write("'\"></td>\r\n            <td width=\"5%\"><input type=\"button\" name=\"btnBack\" value=\"\" class=\"buttonBack\" onClick=\"document.location.href='doc_signature_list.jsp'\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      // The loading image URL is built from the request's host, port and context path, so it
      // follows whatever address the page was reached by.
      String serverName1 = request.getServerName();
    String serverPort1 = Integer.toString(request.getServerPort());
    String path1 = request.getContextPath();

      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(serverName1);
      out.write(':');
      out.print(serverPort1);
      out.write('/');
      out.print(path1);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
      out.write("\r\n<script language=\"JavaScript\">\r\n\r\n");
      // isSpace also returns true for an empty string, because the loop never runs. DisableAll
      // switches off every button and submit input in the given form.
      out.write("//判断是否全部为空格\r\nfunction isSpace(str) {\r\n    var len = str.length;\r\n\r\n    for(var i=0; i< len; i++) {\r\n        temp = str.substring(i,i+1);\r\n        if (temp != \" \") {\r\n            return false;\r\n        }\r\n    }\r\n    return true;\r\n}\r\n\r\nfunction DisableAll(form) {\r\n    var i=0;\r\n    for (i=0;i<form.elements.length;i++)   {\r\n        if (form.elements[i].type == \"submit\" || form.elements[i].type == \"button\") {\r\n            form.elements[i].disabled = true;\r\n        }\r\n    }\r\n}\r\n");
      // SubSave first runs checkValue. Only when all three fields are non-blank does it show the
      // MSG box, disable the buttons on both toolbars and submit form1.
      out.write("\r\n  function checkValue() {\r\n      if (isSpace(form1.UserName.value)) {\r\n          alert(\"用户名称不能为空\");\r\n          form1.UserName.value = \"\";\r\n          form1.UserName.focus();\r\n          return false;\r\n      }\r\n      if (isSpace(document.form1.PassWord.value)) {\r\n          alert(\"用户密码不能为空\");\r\n          form1.PassWord.value = \"\";\r\n          form1.PassWord.focus();\r\n          return false;\r\n      }\r\n      if (isSpace(document.form1.MarkName.value)) {\r\n          alert(\"印签名称不能为空\");\r\n          form1.MarkName.value = \"\";\r\n          form1.MarkName.focus();\r\n          return false;\r\n      }\r\n      return true;\r\n  }\r\n</script>\r\n<script language=\"javascript\">\r\n    function SubSave() {\r\n        if (checkValue()) {\r\n            MSG.style.visibility = \"visible\"\r\n            DisableAll(formBar1);\r\n            DisableAll(formBar2);\r\n            form1.action=\"doc_signature_updateok.jsp\";\r\n            form1.submit();\r\n        }\r\n    }\r\n</script>　　　　　　　　　　　　　\r\n</body>\r\n");

    }

    }
    catch (Throwable t)
    {
      // Anything already buffered is discarded so that handlePageException can produce a clean
      // error response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally
    {
      // The page context goes back to the factory whether the page finished normally or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
