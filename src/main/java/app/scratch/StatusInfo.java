/*
 * Holds a mutable status, defaulting to "NOK" with an empty version and message; toString always
 * prints an empty token.
 */
package app.scratch;

public final class StatusInfo {

    public String status = "NOK";
    public String version = "";
    public String message = "";

    @Override
    public String toString() {
        return "Stato{status='" + this.status + "', version='" + this.version + "', message='" + this.message + "', token=''}";
    }
}
