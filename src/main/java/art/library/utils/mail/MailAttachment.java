/*
 * Holds one mail attachment: its file name and raw bytes, which default to an empty array.
 */
package art.library.utils.mail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Mail attachment")
public class MailAttachment {

    @JsonProperty(value = "Name")
    public String name;

    @JsonProperty(value = "Data")
    public byte[] data = new byte[0];

}
