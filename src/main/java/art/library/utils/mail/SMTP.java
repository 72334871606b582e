/*
 * Sends one MailMessage through an SMTP server described by an SMTPConfiguration. send copies the
 * server settings into mail properties, builds a MIME message from the sender, the three recipient
 * lists and the subject, and assembles a multipart content whose first part is the body and whose
 * later parts are the attachments. It then connects with the configured username and password,
 * sends to every recipient and closes the transport whether or not sending succeeded.
 */
package art.library.utils.mail;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class SMTP  {
    
    private SMTPConfiguration configuration = null;

    /**
     * Keeps the given configuration object; send reads its fields on each call, so later changes
     * to them apply to later sends.
     */
    public SMTP(SMTPConfiguration configuration) {
        this.configuration = configuration;
    }

    
    public void send(MailMessage message)throws Exception{
        Transport t = null;
        try {
            // These are the JVM-wide system properties, so every value set below stays in place
            // after the call and is visible to other code.
            Properties props = System.getProperties();
            
            // Properties rejects a null value, so smtpServer must be set or this throws
            // NullPointerException.
            props.put("mail.smtp.host", this.configuration.smtpServer);
            // Settings left out of the configuration are not set here.
            if (this.configuration.smtpTls!=null)
                props.setProperty("mail.smtp.starttls.enable", this.configuration.smtpTls);
            if (this.configuration.smtpPort!=null)
                props.setProperty("mail.smtp.port", this.configuration.smtpPort);
            if (this.configuration.smtpUsername!=null)
                props.setProperty("mail.smtp.user", this.configuration.smtpUsername);
            if (this.configuration.smtpAuthentication!=null)
                props.setProperty("mail.smtp.auth", this.configuration.smtpAuthentication);
            // Zero leaves both timeouts unset; 5000, for example, sets the connect and read
            // timeouts to "5000" milliseconds.
            if (this.configuration.smtpTimeout!=0){
                props.setProperty("mail.smtp.connectiontimeout", ""+this.configuration.smtpTimeout);
                props.setProperty("mail.smtp.timeout", ""+this.configuration.smtpTimeout);
            }
            if (this.configuration.mimeCharset!=null && !this.configuration.mimeCharset.isEmpty()){
                props.setProperty("mail.mime.charset", this.configuration.mimeCharset);
            }

            
            // getDefaultInstance returns the process-wide default session, creating it on the
            // first call.
            Session session = Session.getDefaultInstance(props);

            Message mimeMessage = new MimeMessage(session);
            mimeMessage.setFrom(new InternetAddress(this.configuration.from));
            // Null or empty lists are skipped; each entry is parsed on its own, and one malformed
            // address throws before anything is sent.
            if (message.to!=null && message.to.length>0){
                InternetAddress[] addresses = new InternetAddress[message.to.length];
                for (int i=0;i<message.to.length;i++){
                    addresses[i]=new InternetAddress(message.to[i]);
                }
                mimeMessage.addRecipients(Message.RecipientType.TO, addresses);
            }
            if (message.cc!=null && message.cc.length>0){
                InternetAddress[] addresses = new InternetAddress[message.cc.length];
                for (int i=0;i<message.cc.length;i++){
                    addresses[i]=new InternetAddress(message.cc[i]);
                }
                mimeMessage.addRecipients(Message.RecipientType.CC, addresses);
            }
            if (message.bcc!=null && message.bcc.length>0){
                InternetAddress[] addresses = new InternetAddress[message.bcc.length];
                for (int i=0;i<message.bcc.length;i++){
                    addresses[i]=new InternetAddress(message.bcc[i]);
                }
                mimeMessage.addRecipients(Message.RecipientType.BCC, addresses);
            }
            
            mimeMessage.setSubject(message.subject);
            mimeMessage.setText(message.body);


            BodyPart messageBodyPart = new MimeBodyPart();
            if (message.format!=null){
                messageBodyPart.setContent(message.body, message.format);
            }else{
                messageBodyPart.setText(message.body);
            }


            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);
            
      
            // Attachments follow the body part, in list order; lattachment must not be null.
            attachment(message.lattachment,multipart);
            
            mimeMessage.setContent(multipart,message.format);
            mimeMessage.setSentDate(new Date());
                                  
            t = session.getTransport("smtp");
            // Host and port come from the session properties set above.
            t.connect(this.configuration.smtpUsername, this.configuration.smtpPassword);
            t.sendMessage(mimeMessage, mimeMessage.getAllRecipients());

        }catch(Exception exception){
            throw exception;
        }finally {
            // Closed only when a transport was obtained, covering failures both before and after
            // connect.
            if (t != null) {
                t.close();
            }
        }

    }


    /**
     * Each attachment becomes a part of type application/octet-stream named after attachment.name;
     * an empty data array gives an empty part.
     */
    private void attachment(List<MailAttachment> lattachment, Multipart multipart)
            throws MessagingException, AddressException {
        for (MailAttachment attachment : lattachment) {          
            MimeBodyPart attachmentBodyPart = new MimeBodyPart();
            attachmentBodyPart.setDataHandler(new DataHandler(new ByteArrayDataSource(attachment.data, "application/octet-stream")));
            attachmentBodyPart.setFileName(attachment.name);
            multipart.addBodyPart(attachmentBodyPart);
        }
    }
      

}
