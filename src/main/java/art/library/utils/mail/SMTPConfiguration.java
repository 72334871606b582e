/*
 * Holds the sender and SMTP server settings that SMTP.send reads; a null string field is left out
 * of the mail properties, but smtpServer must be set.
 */
package art.library.utils.mail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "SMTP configuration")
public class SMTPConfiguration {

    @JsonProperty(value = "From")
    public String from;

    @JsonProperty(value = "SMTP server")
    public String smtpServer;

    @JsonProperty(value = "SMTP username")
    public String smtpUsername;

    @JsonProperty(value = "SMTP password")
    public String smtpPassword;

    @JsonProperty(value = "SMTP port")
    public String smtpPort;

    @JsonProperty(value = "SMTP TLS")
    public String smtpTls;

    /**
     * Timeout in milliseconds for both connect and read; 0 leaves both unset.
     */
    @JsonProperty(value = "SMTP timeout")
    public int smtpTimeout = 0;

    @JsonProperty(value = "SMTP authentication")
    public String smtpAuthentication;
        
    @JsonProperty(value = "Mime charset")
    public String mimeCharset;    
}
