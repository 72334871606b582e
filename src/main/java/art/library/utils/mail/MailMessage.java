/*
 * Holds the addresses, subject, body, format and attachments of one outgoing mail, with empty
 * defaults; SMTP.send reads it.
 */
package art.library.utils.mail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Mail message")
public class MailMessage {
    @JsonProperty(value = "To")
    public String[] to = new String[0];
    
    @JsonProperty(value = "cc")
    public String[] cc = new String[0];
    
    @JsonProperty(value = "bcc")
    public String[] bcc = new String[0];
    
    @JsonProperty(value = "Subject")
    public String subject = "";

    @JsonProperty(value = "Body")
    public String body = "";
    
    /**
     * Null means a plain-text body; otherwise send uses it as the body's content type, for example
     * text/html.
     */
    @JsonProperty(value = "Format")
    public String format = null;
    
    @JsonProperty(value = "List attachment")
    public List<MailAttachment> lattachment= new ArrayList<MailAttachment>();
}
