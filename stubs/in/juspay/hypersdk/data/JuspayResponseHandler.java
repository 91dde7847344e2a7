// Stand-in for Juspay's JuspayResponseHandler (in.juspay.hypersdk.data), which no registry serves:
// the handle an event would be answered through.
package in.juspay.hypersdk.data;

public interface JuspayResponseHandler {
}
