package org.bravibex.ta.api.execution.client;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

/**
 * Hands out StatusUpdate clients: a JAX-RS proxy of StatusUpdateBinding that sends its DTOs as
 * JSON.
 */
public final class StatusUpdateFactory {

    private StatusUpdateFactory() {
    }

    /**
     * @param tmBaseUrl the TM's base URL, e.g. http://localhost:8080/squash
     */
    public static StatusUpdate create(String tmBaseUrl) {
        WebTarget target = ClientBuilder.newClient().register(JacksonJsonProvider.class).target(tmBaseUrl);
        return WebResourceFactory.newResource(StatusUpdateBinding.class, target);
    }
}
