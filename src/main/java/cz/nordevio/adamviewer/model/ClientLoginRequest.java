/*
 * Gathers the form parameters for a client login. The token is fixed at construction, and email
 * and password are set afterwards. getParams builds a fresh map on each call.
 */
package cz.nordevio.adamviewer.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A client's login; the access token of another sign-in may go with it, empty for a login by
 * e-mail and password.
 */
public class ClientLoginRequest {
    private final String accessToken;
    private String email;
    private String password;

    public ClientLoginRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        // Email and password are always put, even when null or unset. The token key is added only
        // for a non-empty token.
        if (!accessToken.isEmpty()) params.put("access_token", accessToken);
        return params;
    }
}
