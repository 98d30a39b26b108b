// Stand-in for jspSmartUpload's com.jspsmart.upload.SmartUpload: the members addok calls,
// parsing the multipart request with commons-fileupload.
package com.jspsmart.upload;

import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class SmartUpload {

    private HttpServletRequest request;
    private String allowedFilesList = "";
    private final Request fields = new Request();
    private final Files files = new Files();

    public void initialize(PageContext pageContext) {
        request = (HttpServletRequest) pageContext.getRequest();
    }

    // comma separated extensions; empty allows every file
    public void setAllowedFilesList(String list) {
        allowedFilesList = list;
    }

    // form fields are decoded in the request's character encoding; a file whose extension is not allowed throws
    public void upload() throws ServletException, java.io.IOException {
        String encoding = request.getCharacterEncoding();
        ServletFileUpload parser = new ServletFileUpload(new DiskFileItemFactory());
        parser.setHeaderEncoding(encoding);
        try {
            for (FileItem item : parser.parseRequest(request)) {
                if (item.isFormField()) {
                    fields.add(item.getFieldName(), encoding == null ? item.getString() : item.getString(encoding));
                } else if (item.getSize() > 0) {
                    File file = new File(item.getName(), item.get());
                    if (!allowedFilesList.isEmpty() && !Arrays.asList(allowedFilesList.split(",")).contains(file.getFileExt())) {
                        throw new SecurityException("The extension of the file is denied to be uploaded: " + item.getName());
                    }
                    files.add(file);
                }
            }
        } catch (FileUploadException e) {
            throw new ServletException(e);
        }
    }

    public Request getRequest() {
        return fields;
    }

    public Files getFiles() {
        return files;
    }
}
