/*
 * Runs the SMTP sender against an in-process GreenMail server on a free local port, started before
 * each test and stopped after it. start builds the SMTPConfiguration from JSON keyed by the names
 * the configuration binds, with the port read from the running server. The server must therefore
 * be started before the JSON is built. Tests send MailMessage objects and then inspect what the
 * server received: mailboxes, headers, multipart body and attachment.
 */
package art.library.utils.mail;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SMTPTest {

	private GreenMail server;
	private SMTP smtp;

	@BeforeEach
	void start() throws Exception {
		// Port 0 with dynamicPort lets the server pick a free port, so parallel or repeated runs
		// do not clash.
		server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		server.setUser("app@example.org", "app", "secret");
		server.start();
		String json = "{\"From\":\"app@example.org\",\"SMTP server\":\"127.0.0.1\",\"SMTP username\":\"app\","
				+ "\"SMTP password\":\"secret\",\"SMTP port\":\"" + server.getSmtp().getPort() + "\",\"SMTP TLS\":\"false\","
				+ "\"SMTP timeout\":5000,\"SMTP authentication\":\"false\",\"Mime charset\":\"UTF-8\"}";
		smtp = new SMTP(new ObjectMapper().readValue(json, SMTPConfiguration.class));
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	@Test
	void sendsToCcAndBccWithAttachment() throws Exception {
		// Uses the JSON property names MailMessage binds. The attachment's Data text is checked
		// below to arrive as the bytes 1, 2, 3.
		String json = "{\"To\":[\"to@example.org\"],\"cc\":[\"cc@example.org\"],\"bcc\":[\"bcc@example.org\"],"
				+ "\"Subject\":\"Report\",\"Body\":\"See attached\",\"List attachment\":[{\"Name\":\"data.bin\",\"Data\":\"AQID\"}]}";
		smtp.send(new ObjectMapper().readValue(json, MailMessage.class));

		// Three deliveries are expected, one for each of the to, cc and bcc addresses.
		assertTrue(server.waitForIncomingEmail(5000, 3));
		// Each address gets exactly one message, including the bcc address, which appears in no
		// header checked below.
		for (String address : new String[] { "to@example.org", "cc@example.org", "bcc@example.org" })
			assertEquals(1, server.getManagers().getImapHostManager().getInbox(server.getUserManager().getUserByEmail(address)).getMessageCount());
		MimeMessage received = server.getReceivedMessages()[0];
		assertEquals("to@example.org", received.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("cc@example.org", received.getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("app@example.org", received.getFrom()[0].toString());
		assertEquals("Report", received.getSubject());
		// The content is multipart, with the text body as part 0 and the attachment as part 1.
		MimeMultipart parts = (MimeMultipart) received.getContent();
		assertEquals("See attached", parts.getBodyPart(0).getContent());
		assertEquals("data.bin", parts.getBodyPart(1).getFileName());
		assertArrayEquals(new byte[] { 1, 2, 3 }, parts.getBodyPart(1).getInputStream().readAllBytes());
	}

	@Test
	void sendsFormattedBody() throws Exception {
		MailMessage message = new MailMessage();
		message.to = new String[] { "to@example.org" };
		message.subject = "Html";
		message.body = "<b>bold</b>";
		// format becomes the body part's content type; the plain-text test leaves it unset.
		message.format = "text/html; charset=UTF-8";
		smtp.send(message);

		assertTrue(server.waitForIncomingEmail(5000, 1));
		MimeMultipart parts = (MimeMultipart) server.getReceivedMessages()[0].getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>bold</b>", parts.getBodyPart(0).getContent());
	}

	@Test
	void sendsWithTlsUserAndAuthLeftOut() throws Exception {
		// A minimal configuration without username, password, TLS, timeout, authentication or
		// charset must still send, so those keys must have defaults.
		String json = "{\"From\":\"app@example.org\",\"SMTP server\":\"127.0.0.1\",\"SMTP port\":\"" + server.getSmtp().getPort() + "\"}";
		MailMessage message = new MailMessage();
		message.to = new String[] { "to@example.org" };
		message.body = "plain";
		new SMTP(new ObjectMapper().readValue(json, SMTPConfiguration.class)).send(message);

		assertTrue(server.waitForIncomingEmail(5000, 1));
	}

	@Test
	void badAddressThrows() {
		MailMessage message = new MailMessage();
		message.to = new String[] { "not an address" };
		// An invalid recipient throws AddressException, and the next check confirms nothing
		// reached the server.
		assertThrows(AddressException.class, () -> smtp.send(message));
		assertEquals(0, server.getReceivedMessages().length);
	}
}
