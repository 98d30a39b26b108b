/*
 * Shows a logged-in user a paged list of signature records (SignatureID, UserName, MarkName,
 * MarkType) from the Signature table, with search by MarkName, paging links and links to the add,
 * update and delete pages. A request without a UserInfor session attribute, or with a YGID of 0,
 * is redirected to logout.jsp. Otherwise a bar id is taken from the second_barid parameter or from
 * the BarInfor session attribute, and the bar names and manager flag are loaded over one DataConn
 * that is then closed. A second connection feeds QueryData, which returns one page of rows plus
 * the record and page counts that drive the table and the navigation. Row values and echoed search
 * terms go through htmlEncode, and embedded JavaScript posts the forms back to this page or on to
 * the delete page.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Format;
import com.ijipin.tool.Message;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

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

/**
 * Request handler for the signature list page; all request work happens in _jspService.
 */
public class doc_0005fsignature_0005flist$jsp extends HttpJspBase {

    public doc_0005fsignature_0005flist$jsp( ) {
    }

    /**
     * Static, so the once-only init check in _jspService is shared by every instance of this class
     * in the JVM.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five HTML-special characters so database text and request values can be placed
     * in element bodies and in quoted attribute values. Because of String.valueOf, a null argument
     * comes out as the text "null", not an empty string. For example, a<b"c becomes a&lt;b&quot;c.
     * The buffer is only sized to the input length and grows as entities are appended.
     */
    private static String htmlEncode(String s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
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
            // Double-checked flag: only the first request to arrive enters the synchronized block
            // and runs _jspx_init, which has an empty body here.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The page is declared as gb2312, matching the META tag written below, so the Chinese
            // literals in the markup display correctly.
            response.setContentType("text/html; charset=gb2312");
            // The arguments are: no error page URL, a session is required (so session is never
            // null below), an 8192-character output buffer, and autoflush on.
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
// This has to run before the first getParameter call. Once parameters have been parsed, the
// container ignores a later encoding, and Chinese search text would be decoded wrongly.
request.setCharacterEncoding("GBK");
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
//++++++++++++++++++++++++++++++ 定义变量 ++++++++++++++++++++++++++++++
      DataConn   conn=null;
      Right right=null;
      Bar bar = null;
      BarInfor  infor=null;
      UserInfor u_infor=null;
      Module module=null;

      String Parentlmmc = "";
      String lmmc = "";
      boolean  isright=false;

      int v_lm=0,index=0,v_gsid=0;
      Iterator it=null;

      // The whole page is gated on this session object. When it is missing or has YGID 0, only the
      // redirect is sent, because everything else sits in the else block that closes just before
      // the outer catch.
      u_infor=(com.ijipin.system.UserInfor) session.getAttribute("UserInfor");
      String path = request.getContextPath();
      String serverName = request.getServerName();
      String serverPort = Integer.toString(request.getServerPort());
//++++++++++++++++++++++++++++++ 页面判断 ++++++++++++++++++++++++++++++
      if ( u_infor==null || u_infor.getYGID()==0 )
        {  response.sendRedirect(path+"/logout.jsp");  }
      else{

          // Integer.parseInt throws on a non-numeric result. That exception is outside the inner
          // try, so it reaches the outer catch and handlePageException.
          v_lm=Integer.parseInt( Convert.toZeroStr( request.getParameter("second_barid") ) );
          infor=(com.ijipin.system.BarInfor) session.getAttribute("BarInfor");   //Session取出Bar频道信息
          // Falls back to the bar held in the session only when no bar id came in. For example,
          // with second_barid resolving to 0 and a session BarInfor LMID of 12, v_lm becomes 12. A
          // nonzero parameter always wins, even if it differs from the session's bar.
          if (  (infor==null || infor.getLMID()==0 ||infor.getLMID()!=v_lm)  || v_lm==0 )
              {  if ( infor!=null && infor.getLMID()!=0 && v_lm==0 ) {  v_lm=infor.getLMID();  }  }

//++++++++++++++++++++++++++++++ 计算参数 ++++++++++++++++++++++++++++++
          if( v_lm!=0 ){
              conn   =new DataConn();
              bar    =new Bar(conn);       //数据库操作：Bar频道
              infor  =bar.getInfor(v_lm);
              if ( infor!=null )
                  {  session.setAttribute("BarInfor",infor);  Parentlmmc = bar.getParentBarName(v_lm);  lmmc=infor.getLMMC();  }

              right=new Right(conn);             //数据库操作：权限
              // Whether the current employee (YGID) manages this bar.
              isright= right.isBarManager( u_infor.getYGID() , v_lm ); //是否为该Bar管理员

//+++++++++++++++++++++++++++ 模块列表 ++++++++++++++++++++++++++++
              module=new Module(conn);           //数据库操作：模块数组
              // Modules whose SXLM column equals the bar id, ordered by SXSX.
              it=module.getList("SXLM="+ v_lm+" order by SXSX").iterator();

              // The bar lookup connection is closed here. The list query below opens its own
              // connection, and that one is closed in the finally block.
              conn.close();  //关闭连接
          }

out.write("\r\n");
out.write("\r\n");
//++++++++++++++++++++++++++++++ 设定常量 ++++++++++++++++++++++++++++++
        boolean Buttons_Print = isright;

        String Static_Path = "../../../";
        // Relative path to the user's style folder; the css.css link and the paging images are
        // resolved from here.
        String Program_Path = "../../"+u_infor.getPFLJ();
        String Infor_List = "doc_signature_list.jsp";
        String Infor_Add = "doc_signature_add.jsp";
        String Infor_Update = "doc_signature_update.jsp";
        String Infor_Delete = "doc_signature_delete.jsp";

out.write("\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"");
out.print(Program_Path);
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>");
out.print(htmlEncode(Parentlmmc));
out.write("</b>--><b>");
out.print(htmlEncode(lmmc));
out.write("</b></td>\r\n  </tr>\r\n</table>");
out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\"><a href=\"doc_signature_list.jsp\">印章管理</a>\r\n          </td>\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
out.write("\r\n");

        String SignatureID = "";

        int currentPage, pageCount;
        // Rows per page passed to QueryData; 27 rows means a 60-record table has 3 pages.
        int pageSize = 27;     //每页显示的记录数
        int pageIndex = 0,pageIdz = 0,recordCount = 0;

        /* **************************************** 初始化变量 **************************************** */
        String BackColor     = "#D0D7EF";  //彩色 TR 颜色
        // Counts the rows rendered so the "no records" row can be shown when the result set is
        // empty.
        int intCntr= 0;


  //======表单变量======
  String SheetName = "Signature ";
  String SheetFields = "SignatureID,UserName,MarkName,MarkType";
  String AutoID = "SignatureID";
  int SortFieldUsing = 0;

  //传递方法
  String searchFieldName = "";
  String searchKey = "";
  String searchFormat = "";

  // Database and parsing errors from here on are printed into the page body and do not go to the
  // error page, so the closing html tags after this block are still written.
  try{
  /* *********************************** 接受分页页码参数设定 ********************************* */
  currentPage = 1;
  String tempPageNum = request.getParameter("page");

  //======以上为自定义变量初始化======


  /* **************************************
  *   分页代码语句
  *   ************************************** */

  if( request.getParameter("searchFieldName")!=null )
   {searchFieldName = request.getParameter("searchFieldName").trim();  }
  // Both search parameters are trimmed. A missing parameter leaves the empty-string default, and
  // that means no filter.
  if( request.getParameter("searchKey")!=null )
   {searchKey = request.getParameter("searchKey").trim();  }
  /* ========================= 过虑非法字符 ======================= */
  String strKey = new Format().toSql(searchKey);

  // the field name goes into the SQL unquoted, so only a plain column name is accepted
  if( !strKey.equalsIgnoreCase("") && strKey!=null && searchFieldName.matches("[A-Za-z_][A-Za-z0-9_]*") )
   { searchFormat = searchFieldName+" like '%"+strKey+"%'"; }

  //判断变量
  if (tempPageNum != null)
       {   currentPage = Integer.parseInt(tempPageNum);  }

  conn = new DataConn();
  QueryData qd = new QueryData(conn);

  /* 调用分页类中的 setMultRecordSet 方法得到多页数据集
      参数：表名、字 段、条件、排序字段、, 排序类型, 页编码, 页面大小 */
      qd.setMultRecordSet(SheetName,SheetFields,searchFormat,AutoID,SortFieldUsing, currentPage, pageSize);

  // After an error code of -1 only the message is printed and rendering carries on with whatever
  // result set QueryData returns.
  if ( qd.getErrorCode() == -1 )
          {  out.print("错误信息:"+qd.getErrorMessage());  }

  //产生结果集
  ResultSet rs = qd.getResultSet();
  recordCount = qd.getRecordCount();     //取得记录总数
  pageCount = qd.getPageCount();        //取得总页码
  // The page number is read back from QueryData, and every link, hidden value and script below
  // uses this value rather than the one requested.
  currentPage = qd.getCurrentPage();   //取得当前页号

out.write("\r\n <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n\r\n    <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n        <form name=\"form1\"  action=\"");
out.print(Infor_List);
out.write("\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" align=\"center\" nowrap> <input type=\"button\" class=\"buttonAdd\"  onclick=\"javascript:goUrl('");
out.print(Infor_Add);
out.write("')\"  value=\"\" name=\"delete\">");
out.write("\r\n            <td width=\"5\" align=\"center\" nowrap> <input type=\"button\" class=\"buttonDel\"  onclick=\"DelCheck(this.form)\"  value=\"\" name=\"delete\">");
out.write("\r\n            </td>\r\n            <td nowrap>");
out.write("<select name=\"searchFieldName\" size=\"1\" class=\"search\" id=\"searchFieldName\">\r\n\t\t\t  <option  value=\"\">--查找--</option>\r\n                <option ");
if( searchFieldName.equalsIgnoreCase("MarkName") ) out.write(" selected ");
out.write(" value=\"MarkName\">印章名称</option>\r\n              </select> <input name=\"searchKey\" type=\"text\" class=\"search\" id=\"searchKey\"  value=\"");
// The search box is refilled with strKey, the value after Format.toSql, not the raw parameter.
out.print(htmlEncode(strKey));
out.write("\"  maxlength=\"12\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"CheckSearch(this.form)\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" nowrap>&nbsp;\r\n            </td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n  <form name=\"formList\"  action=\"");
out.print(Infor_List);
out.write("\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      <td width=\"5\" align=\"center\">");
out.write(" <input type=\"checkbox\" name=\"checkall\" value=\"1\"  onclick=\"CheckAll(this.form)\">");
out.write("\r\n      </td>\r\n      <td>编号");
out.write("</td>\r\n      <td>用户名称</td>\r\n      <td>印签名称</td>\r\n      <td>印签类型</td>\r\n      <td width=\"80\" align=\"center\">操作</td>\r\n    </tr>\r\n    ");

    intCntr = 0;
    // Each row's checkbox is named C_id and carries its SignatureID, so the delete script posts
    // the checked ids together with formList.
    while (rs.next()) {
       //======列表变量======
       SignatureID = rs.getString("SignatureID");

out.write("\r\n   <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td width=\"5\" align=\"center\" valign=\"top\">");
out.write(" <input type=\"checkbox\" name=\"C_id\" value=\"");
out.print(htmlEncode(SignatureID));
out.write("\">");
out.write("</td>\r\n      <td>");
out.print( htmlEncode(rs.getString("SignatureID")) );
out.write("&nbsp;</td>\r\n      <td>");
out.print( htmlEncode(rs.getString("UserName")) );
out.write("&nbsp;</td>\r\n      <td>");
out.print( htmlEncode(rs.getString("MarkName")) );
out.write("&nbsp;</td>\r\n      <td>");
out.print( htmlEncode(rs.getString("MarkType")) );
out.write("&nbsp;</td>\r\n      <td width=\"80\"  align=\"center\" valign=\"top\"><a href=\"javascript:goUrl('");
// The edit link passes the row's id as the SignatureID query parameter to the update page.
out.print(Infor_Update+"?SignatureID="+SignatureID);
out.write("')\">修改</a>");
out.write("\r\n      </td>\r\n    </tr>\r\n    ");
  intCntr++; 
  }
out.write("\r\n\t ");
 // colspan=6 spans the checkbox, four data columns and the action column of the header row.
 if( intCntr==0 )
    {
out.write("\r\n    \t<tr  class=\"toptr3\"><td colspan=6 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n    ");
  }
out.write("\r\n  </form>\r\n</table>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n           <form name=\"form2\"  action=\"");
out.print(Infor_List);
// The hidden fields repeat the current search on every paging request, because Page_bottom and the
// Go button submit form2 and so post these values along with the new page number.
out.write("\"  method=\"post\">\r\n                  <td nowrap>\r\n                    <input type=\"hidden\" name=\"searchFieldName\" value=\"");
out.print(htmlEncode(searchFieldName));
out.write("\">\r\n                    <input type=\"hidden\" name=\"searchKey\" value=\"");
out.print(htmlEncode(strKey));
out.write("\">\r\n                  </td>\r\n                  <td align=\"right\" nowrap>");
out.write("            第");
out.print(currentPage);
out.write("页/共");
out.print(pageCount);
out.write("页\r\n            ");

       //显示上一页,首页
       if( currentPage > 1 ) {

out.write("\r\n              <a href=\"javaScript:Page_bottom('");
out.print(Infor_List);
out.write("?page=1');\"><img src=\"");
out.print(Program_Path);
out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
out.print(Infor_List);
out.write("?page=");
out.print(currentPage - 1);
out.write("');\"><img src=\"");
out.print(Program_Path);
out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
       } else {

out.write("\r\n              <img src=\"");
out.print(Program_Path);
out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
out.print(Program_Path);
out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 }
out.write("\r\n            ");
 //显示下一页，末页
        if( currentPage < pageCount ) {

out.write("\r\n              <a href=\"javaScript:Page_bottom('");
out.print(Infor_List);
out.write("?page=");
out.print(currentPage + 1);
out.write("');\"><img src=\"");
out.print(Program_Path);
out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
out.print(Infor_List);
out.write("?page=");
out.print(pageCount);
out.write("');\"><img src=\"");
out.print(Program_Path);
out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
        } else {

out.write("\r\n              <img src=\"");
out.print(Program_Path);
out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
out.print(Program_Path);
out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 }
// This text box shares the name "page" with the paging URLs, so typing a number and pressing Go
// posts form2 back to this page at that page.
out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
out.print(currentPage);
// Page_bottom is declared again in the later script block. For function declarations the later one
// takes effect, and that version also shows the MSG overlay.
out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");

out.write("</td>\r\n                </tr>\r\n             </form>\r\n  </tr>\r\n</table>\r\n\r\n");
String serverName1 = request.getServerName();
String serverPort1 = Integer.toString(request.getServerPort());
String path1 = request.getContextPath();
out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
// Builds an absolute URL for the loading image from the request's server name, port and context
// path.
out.print(serverName1+":"+serverPort1+"/"+path1);
out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
// CheckSearch requires both a field and a key before it posts form1 to this page with the current
// page number. DelCheck stops at the first checked C_id box, asks for confirmation, then posts
// formList to the delete page, adding the current page number.
out.write("\r\n\r\n<script language=\"Javascript\">\r\n\r\n   function  goUrl(url)\r\n   {\r\n\t    //MSG.style.visibility = \"visible\";\r\n\t    document.location.href = url;\r\n   }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n       MSG.style.visibility = \"visible\";\r\n       theForm.action=\"");
out.print(Infor_List);
out.write("?page=");
out.print(currentPage);
out.write("\";\r\n       theForm.target=\"_self\";\r\n       theForm.submit();\r\n   }\r\n\r\n   // 全选\r\n   function CheckAll(theForm)\r\n   {\r\n      for (var i=0;i<theForm.elements.length;i++)\r\n      {\r\n         var e = theForm.elements[i];\r\n         if (e.name != \"checkall\") {\r\n            e.checked = theForm.checkall.checked;\r\n         }\r\n       }\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n   function  Page_bottom(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n\r\n   //删除\r\n   function DelCheck(theForm)\r\n   {\r\n        flag=0;\r\n        for (j=0;j<formList.elements.length;j++)   {\r\n            if (formList.elements[j].checked==true && formList.elements[j].name==\"C_id\"){\r\n                flag=flag+1;\r\n                break;\r\n            }\r\n        }\r\n        if (flag !=0){\r\n            if (confirm(\"此操作为删除，请您确定！\"))  {\r\n\t\t\t    MSG.style.visibility = \"visible\";\r\n                var url=\"");
out.print(Infor_Delete+"?page="+currentPage);
out.write("\";\r\n                formList.action=url;\r\n                formList.submit();\r\n            }\r\n        }\r\n        else\r\n        {   alert(\"请在复选框内选择要删除的数据\");  }\r\n   }\r\n</script>\r\n\r\n");

      }catch( SQLException e)
    {
     // The text before the message reads "general error information". The output so far is kept,
     // so the message appears after any partly rendered table.
     out.println("一般错误信息："+e.getMessage() );
    }
    catch (Exception e)
    {
     out.println("一般错误信息："+e.getMessage());
    }
    finally
    {
     // This closes the list query connection, or the bar lookup connection if the failure happened
     // before the second connection was assigned.
     if (conn != null) conn.close();
    }

// Written after the inner try, so the document is closed even when a listing error was printed.
out.write("\r\n\r\n</body>\r\n</html>\r\n");
}
        } catch (Throwable t) {
            // Any failure not handled above, including the bar-id parse and the redirect path,
            // discards the unsent buffered output and is passed to the container's page-exception
            // handling.
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, returning the page context and its writer to the
            // factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
