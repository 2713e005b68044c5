package builder;

/**
 * Starts a result handler for net.jalvovia.HttpClient (HttpClient.newResultBuilder()).
 */
public class ResultBuilder {
}
