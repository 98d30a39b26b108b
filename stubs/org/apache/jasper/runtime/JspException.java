// Stand-in for Tomcat 3 Jasper's org.apache.jasper.runtime.JspException, which the pages' _jspx_init() declares.
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
