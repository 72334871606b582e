/*
 * Parses an XML-like text into a tree of ABloque nodes with a StreamTokenizer, then answers string
 * or numeric lookups by dotted path and item index. Loading drives leerBloque, which classifies
 * each token as a comment, a nested "<name>" block, a self-closing "<name ... />" line, or a plain
 * value, and recurses for blocks. The tokenizer position and the item counter are shared across
 * that recursion. Lookups search the tree depth-first and throw when nothing matches.
 */
package art.library.utils.common;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

public class ATokenReader {
	private Hashtable datos = new Hashtable();
	private StreamTokenizer inStream = null;
	private ABloque bloque = null;
	/**
	 * Holds the position of the current self-closing line within a run of consecutive lines. It
	 * resets to 0 at any nested block or plain value, and each attribute block gets a copy, so
	 * repeated lines can be told apart.
	 */
	private int item = 0;

	public ATokenReader(byte[] data) throws Exception {
		load(data);
	}

	public ATokenReader(File fichero) throws Exception {
		load(fichero);
	}

	public ABloque getBloque(String identificador, int item) throws Exception {
		return bloque.getBloque(identificador, item);
	}

	public ABloque getBloque(int pos) throws Exception {
		return bloque.getBloque(pos);
	}

	public String sval(String identificador) throws Exception {
		return bloque.sval(identificador, 0);
	}

	public String sval(String identificador, int item) throws Exception {
		return bloque.sval(identificador, item);
	}

	public double nval(String identificador) throws Exception {
		return bloque.nval(identificador, 0);
	}

	public double nval(String identificador, int item) throws Exception {
		return bloque.nval(identificador, item);
	}

	private void load(File fichero) throws Exception {
		// Reads the file as ISO-8859-1, while the byte-array variant uses the platform default
		// charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fichero), "ISO-8859-1"));

		inStream = new StreamTokenizer(in);
		// '#' starts a comment that runs to end of line. The listed punctuation joins words, so
		// "<name>" or "/>" is one token. '=' counts as whitespace, so name=value yields two
		// tokens.
		inStream.commentChar('#');
		inStream.wordChars('?', '?');
		inStream.wordChars('<', '<');
		inStream.wordChars('>', '>');
		inStream.wordChars('-', '-');
		inStream.wordChars('/', '/');
		inStream.wordChars('!', '!');
		inStream.whitespaceChars('=', '=');
		// Exactly seven tokens are read for the leading declaration. The seventh is treated as the
		// first body token, so it must be a comment or the root tag.
		inStream.nextToken();// "<?xml"
		inStream.nextToken();
		inStream.nextToken();
		inStream.nextToken();
		inStream.nextToken();
		inStream.nextToken();
		inStream.nextToken();

		while (esComentario()) {
			saltarComentario();
		}

		bloque = new ABloque(inStream.sval);
		leerBloque(bloque);

		in.close();
	}

	private void load(byte[] data) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data)));

		inStream = new StreamTokenizer(in);
		inStream.commentChar('#');
		inStream.wordChars('?', '?');
		inStream.wordChars('<', '<');
		inStream.wordChars('>', '>');
		inStream.wordChars('-', '-');
		inStream.wordChars('/', '/');
		inStream.wordChars('!', '!');
		inStream.wordChars(':', ':');
		inStream.wordChars('(', '(');
		inStream.wordChars(')', ')');
		inStream.wordChars('_', '_');
		inStream.wordChars('.', '.');
		inStream.whitespaceChars('=', '=');

		// No declaration is skipped here, so the first token must already be a comment or the root
		// tag.
		inStream.nextToken();
		while (esComentario()) {
			saltarComentario();
		}

		bloque = new ABloque(inStream.sval);
		leerBloque(bloque);

		in.close();
	}

	private void leerBloque(ABloque bloque) throws Exception {
		// End of input ends the read at once.
		int token = inStream.nextToken();
		if (token == StreamTokenizer.TT_EOF)
			return;
		// Loops until the block's own closing tag, compared ignoring case. Each branch leaves the
		// tokenizer on the next unread token, which the loop then examines; a number is a value.
		while (inStream.ttype == StreamTokenizer.TT_NUMBER || !inStream.sval.equalsIgnoreCase(bloque.getCadenaFinBloque())) {
			if (esComentario()) {
				saltarComentario();
			} else if (esBloque()) {
				item = 0;
				ABloque nuevoBloque = new ABloque(bloque, inStream.sval);
				bloque.nuevoBloque(nuevoBloque);
				leerBloque(nuevoBloque);
			} else if (esLinea()) {
				leerLinea(bloque);
				// Example: the lines <row a="x" /> and <row a="y" /> give their attribute blocks
				// item 0 and then item 1.
				item++;
			} else {
				item = 0;
				if (inStream.ttype == StreamTokenizer.TT_NUMBER) {
					bloque.nuevoValor(inStream.nval);
				} else if (inStream.ttype == StreamTokenizer.TT_WORD) {
					bloque.nuevoValor(inStream.sval);
				} else if (inStream.ttype == '"') {
					bloque.nuevoValor(inStream.sval);
				}

				inStream.nextToken();
			}
		}

		// Moves past the closing tag so the caller resumes on the token after it.
		inStream.nextToken();
	}

	private void leerLinea(ABloque bloque) throws Exception {
		ABloque nuevoBloque = new ABloque(bloque, inStream.sval);
		bloque.nuevoBloque(nuevoBloque);
		// Attribute blocks below attach to the line's own block, not to the enclosing one.
		bloque = nuevoBloque;

		int token = inStream.nextToken();
		// Each pass consumes a name token and then its value token. The value's token type decides
		// between the numeric and the string setter.
		while (!inStream.sval.equalsIgnoreCase("/>")) {
			nuevoBloque = new ABloque(bloque, inStream.sval, item);

			// obtenemos el valor
			token = inStream.nextToken();
			if (token == StreamTokenizer.TT_NUMBER) {
				nuevoBloque.nuevoValor(inStream.nval);
			} else if (token == StreamTokenizer.TT_WORD) {
				nuevoBloque.nuevoValor(inStream.sval);
			} else if (token == '"') {
				nuevoBloque.nuevoValor(inStream.sval);
			}

			bloque.nuevoBloque(nuevoBloque);

			token = inStream.nextToken();
		}

		token = inStream.nextToken();
	}

	private boolean esBloque() {
		try {
			if (inStream.ttype != StreamTokenizer.TT_WORD)
				return false;
			String valor = inStream.sval;
			// True for a word that starts with '<' and whose first '>' is its last character, such
			// as "<config>".
			return valor.indexOf("<") == 0 && valor.indexOf(">") == valor.length() - 1;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean esComentario() {
		try {
			if (inStream.ttype != StreamTokenizer.TT_WORD)
				return false;
			String valor = inStream.sval;
			return valor.indexOf("<!--") == 0;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean esLinea() {
		try {
			if (inStream.ttype != StreamTokenizer.TT_WORD)
				return false;
			String valor = inStream.sval;
			// A tag with no '>' in the same token, such as "<row", marks a self-closing line.
			return valor.indexOf("<") == 0 && valor.indexOf(">") == -1;
		} catch (Exception e) {
			return false;
		}
	}

	private void saltarComentario() throws Exception {
		// Makes '-' whitespace so a comment's dashes do not join other text. It reads up to a
		// token containing '>' (or end of input) plus one more, and recurses for a directly
		// following comment. The token after the comment is read before '-' becomes a word
		// character again.
		inStream.whitespaceChars('-', '-');

		while (inStream.ttype != StreamTokenizer.TT_EOF && (inStream.sval == null || inStream.sval.indexOf(">") < 0)) {
			inStream.nextToken();
		}
		inStream.nextToken();

		if (inStream.sval != null && inStream.sval.indexOf("<!") == 0)
			saltarComentario();

		inStream.wordChars('-', '-');
	}

	public class ABloque {
		private String identificador;
		private Hashtable hbloques = new Hashtable();
		public Vector vbloques = new Vector();
		public String sval;
		public double nval;
		private String cadenaFinBloque;
		public int item = 0;
		private ABloque parent = null;

		public ABloque(String identificador) {
			this.identificador = identificador.replace('<', ' ').replace('>', ' ').trim();
			cadenaFinBloque = "</" + this.identificador + ">";
		}

		public ABloque(ABloque parent, String identificador) {
			this.identificador = identificador.replace('<', ' ').replace('>', ' ').trim();
			cadenaFinBloque = "</" + this.identificador + ">";
			// The closing string keeps the bare name, while the identifier becomes the dotted
			// path. For example, "<net>" under "config" gives "config.net" and "</net>".
			this.identificador = parent.getIdentificador() + "." + this.identificador;
			this.parent = parent;
		}

		public ABloque(ABloque parent, String identificador, int item) {
			this.identificador = identificador.replace('<', ' ').replace('>', ' ').trim();
			cadenaFinBloque = "</" + this.identificador + ">";
			this.identificador = parent.getIdentificador() + "." + this.identificador;
			this.item = item;
		}

		public String getIdentificador() {
			return identificador;
		}

		public String getCadenaFinBloque() {
			return cadenaFinBloque;
		}

		/**
		 * hbloques keeps only the last block per identifier, whereas vbloques keeps every child in
		 * insertion order. The lookups in this class walk vbloques.
		 */
		public void nuevoBloque(ABloque bloque) {
			hbloques.put(bloque.getIdentificador(), bloque);
			vbloques.add(bloque);
		}

		public void nuevoValor(String valor) {
			sval = valor;
			try {
				// If parsing fails, nval keeps its previous value, which is 0 for a new block.
				nval = Double.parseDouble(sval);
			} catch (Exception e) {
			}
		}

		public void nuevoValor(double valor) {
			nval = valor;
		}

		public void print() {
			for (int i = 0; i < vbloques.size(); i++) {
				ABloque bloque = (ABloque) vbloques.elementAt(i);
				bloque.print();
			}
		}

		/**
		 * This block matches when both its dotted identifier (ignoring case) and its item are
		 * equal to the request. Otherwise the first child subtree that does not throw supplies the
		 * answer.
		 */
		public String sval(String identificador, int item) throws Exception {
			if (this.identificador.equalsIgnoreCase(identificador) && this.item == item)
				return sval;

			for (int i = 0; i < vbloques.size(); i++) {
				try {
					ABloque bloque = (ABloque) vbloques.elementAt(i);
					return bloque.sval(identificador, item);
				} catch (Exception e) {
				}
			}

			throw new Exception();
		}

		public double nval(String identificador, int item) throws Exception {
			if (this.identificador.equalsIgnoreCase(identificador) && this.item == item)
				return nval;

			for (int i = 0; i < vbloques.size(); i++) {
				try {
					ABloque bloque = (ABloque) vbloques.elementAt(i);
					return bloque.nval(identificador, item);
				} catch (Exception e) {
				}
			}

			throw new Exception();
		}

		public ABloque getBloque(String identificador, int item) throws Exception {
			if (this.identificador.equalsIgnoreCase(identificador) && this.item == item) {
				return this;
			}

			for (int i = 0; i < vbloques.size(); i++) {
				try {
					ABloque bloque = (ABloque) vbloques.elementAt(i);
					return bloque.getBloque(identificador, item);
				} catch (Exception e) {
				}
			}

			throw new Exception();
		}

		/**
		 * Returns the direct child at an insertion position. An out-of-range pos throws a plain
		 * Exception.
		 */
		public ABloque getBloque(int pos) throws Exception {
			try {
				return (ABloque) vbloques.elementAt(pos);
			} catch (Exception e) {
				throw new Exception();
			}
		}
	}
}
