// Stand-in for jspSmartUpload's com.jspsmart.upload.Request: the form fields of an upload.
package com.jspsmart.upload;

import java.util.HashMap;
import java.util.Map;

public class Request {

    private final Map<String, String> parameters = new HashMap<>();

    void add(String name, String value) {
        parameters.putIfAbsent(name, value);
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }
}
