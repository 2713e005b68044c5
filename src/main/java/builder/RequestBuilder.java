package builder;

/**
 * Starts a request for net.jalvovia.HttpClient (HttpClient.newRequest()).
 */
public class RequestBuilder {
}
