package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Loads markup into an ElementContainer's node tree. The whole input is held in a char buffer that
 * ends with a 0 sentinel; position is the last character read. readNext reads one node into nodes[0]
 * (a start tag's attributes into nodes[1..attributeCount]): type 1 start tag, 3 text (CDATA too),
 * 4 end tag, 6 processing instruction, 7 declaration, 8 comment, 13 whitespace-only text, 0 end of
 * input. After a start or end tag position is on its '>'. Namespace URIs are not resolved.
 */
class MarkupTreeLoader
{
	/**
	 * One node as readNext reads it. Like XmlNode.readFrom expects, the index is the node type, the
	 * flag marks an empty element and the namespace slot holds what the node's value becomes: the
	 * value of an attribute, nothing for an element.
	 */
	static class NodeRecord extends QualifiedName
	{
		private String text;

		NodeRecord(int type)
		{
			setIndex(type);
		}

		public int getNodeType()
		{
			return getIndex();
		}

		public void setNodeType(int value)
		{
			setIndex(value);
		}

		public boolean isEmptyElement()
		{
			return isFlag();
		}

		public String getName()
		{
			return getQualifiedName();
		}

		public String getValue()
		{
			return text;
		}
	}

	protected char[] buffer;
	protected int bufferEnd;
	protected int position = -1;
	protected NodeRecord[] nodes = new NodeRecord[] { new NodeRecord(0) };
	protected NodeRecord currentNode = nodes[0];
	protected int attributeCount;
	protected StringBuilder textBuilder = new StringBuilder();
	protected int textStart;
	protected boolean breaking;
	protected boolean paragraphBreaking;
	protected boolean[] paragraphBreakingStack;

	private boolean eof;
	private boolean includeAllElements;
	private ElementContainer document;
	private XmlNode root;

	/**
	 * Reads the whole stream; the encoding comes from a byte order mark or the XML declaration,
	 * else UTF-8.
	 */
	public MarkupTreeLoader(DiagramModel stream) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = stream.read(chunk, 0, chunk.length)) > 0)
		{
			bytes.write(chunk, 0, n);
		}
		setText(decode(bytes.toByteArray()));
	}

	/**
	 * The markup itself, or with fromFile the path of a file that holds it.
	 */
	public MarkupTreeLoader(String source, boolean fromFile) throws Exception
	{
		setText(fromFile ? decode(Files.readAllBytes(Paths.get(source))) : source);
	}

	private void setText(String text)
	{
		bufferEnd = text.length();
		buffer = new char[bufferEnd + 1];
		text.getChars(0, bufferEnd, buffer, 0);
		buffer[bufferEnd] = 0;
	}

	private static String decode(byte[] data)
	{
		if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF)
		{
			return new String(data, 3, data.length - 3, StandardCharsets.UTF_8);
		}
		if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE)
		{
			return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
		}
		if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF)
		{
			return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
		}
		String head = new String(data, 0, Math.min(data.length, 200), StandardCharsets.ISO_8859_1);
		int at = head.startsWith("<?xml") ? head.indexOf("encoding") : -1;
		if (at > 0 && at < head.indexOf("?>"))
		{
			int q = at + 8;
			while (q < head.length() && head.charAt(q) != '"' && head.charAt(q) != '\'')
			{
				q++;
			}
			int e = q + 1 < head.length() ? head.indexOf(head.charAt(q), q + 1) : -1;
			if (e > q)
			{
				try
				{
					return new String(data, Charset.forName(head.substring(q + 1, e).trim()));
				}
				catch (Exception unknownCharset)
				{
					// read as UTF-8 below
				}
			}
		}
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * With includeAllElements, text made only of whitespace is kept as text nodes.
	 */
	public void setIncludeAllElements(boolean value)
	{
		includeAllElements = value;
	}

	public void setDocument(ElementContainer value)
	{
		document = value;
	}

	/**
	 * Reads every top-level node into the document. Comments, declarations and processing
	 * instructions are skipped; whitespace between the top-level nodes too when skipWhitespace is
	 * set.
	 */
	public void write(ShapeResolver resolver, boolean skipWhitespace) throws Exception
	{
		readNext();
		while (!eof)
		{
			int type = currentNode.getNodeType();
			if (type == 1 || type == 3 || (type == 13 && !skipWhitespace))
			{
				XmlNode node = parseTree(resolver, false);
				if (node != null)
				{
					document.appendChild(node);
				}
			}
			else
			{
				readNext();
			}
		}
	}

	/**
	 * Builds the node that starts at the current one, with its whole subtree, under a fresh root
	 * and returns it (the root itself with readOnlyText); the reader ends on the node after it.
	 */
	public XmlNode parseTree(ShapeResolver resolver, boolean readOnlyText) throws Exception
	{
		beginTree();
		XmlNode cur = getRoot();
		int depth = 0;
		do
		{
			switch (currentNode.getNodeType())
			{
				case 1:
				{
					XmlElement element = new XmlElement(cur);
					element.readFrom(nodes[0]);
					for (int i = 1; i <= attributeCount; i++)
					{
						TextValueNode attribute = new TextValueNode(element);
						attribute.readFrom(nodes[i]);
						element.getAttributes().addOwned(attribute);
					}
					cur.appendChild(element);
					if (!isCurrentElementEmpty())
					{
						cur = element;
						depth++;
					}
					break;
				}
				case 13:
					if (!includeAllElements)
					{
						break;
					}
				case 3:
				{
					TextValue text = new TextValue(cur);
					text.value = nodes[0].getValue();
					cur.appendChild(text);
					break;
				}
				case 4:
					cur = cur.parent;
					depth--;
					break;
				default:
					break;
			}
			readNext();
		}
		while (depth > 0);
		return readOnlyText ? getRoot() : getRoot().lastChild;
	}

	protected void beginTree()
	{
		root = new XmlElement(null);
	}

	protected XmlNode getRoot()
	{
		return root;
	}

	protected boolean isCurrentElementEmpty()
	{
		return nodes[0].isEmptyElement();
	}

	/**
	 * The buffer holds the whole input, so running into its end means the markup ends too early.
	 */
	protected void fillBuffer()
	{
		throw new IllegalStateException("Unexpected end of markup at " + position);
	}

	protected void fillTextBuffer()
	{
		fillBuffer();
	}

	/**
	 * Skips the element the reader is on, with its content, and reads the node after it.
	 */
	public void skipElementContent() throws Exception
	{
		if (currentNode.getNodeType() == 1 && !nodes[0].isEmptyElement())
		{
			int depth = 1;
			while (depth > 0)
			{
				readNext();
				if (eof)
				{
					fillBuffer();
				}
				if (currentNode.getNodeType() == 1 && !currentNode.isEmptyElement())
				{
					depth++;
				}
				else if (currentNode.getNodeType() == 4)
				{
					depth--;
				}
			}
		}
		readNext();
	}

	/**
	 * The text inside the element the reader is on, markup included, and reads the node after it.
	 */
	public String readText() throws Exception
	{
		if (currentNode.getNodeType() != 1 || nodes[0].isEmptyElement())
		{
			readNext();
			return "";
		}
		int start = position + 1;
		int end = start;
		int depth = 1;
		while (depth > 0)
		{
			end = position + 1;
			readNext();
			if (eof)
			{
				fillBuffer();
			}
			if (currentNode.getNodeType() == 1 && !currentNode.isEmptyElement())
			{
				depth++;
			}
			else if (currentNode.getNodeType() == 4)
			{
				depth--;
			}
		}
		readNext();
		return new String(buffer, start, end - start);
	}

	/**
	 * From the '!' of a comment, CDATA section or declaration to its closing '>'.
	 */
	protected void skipDeclaration()
	{
		if (startsWith("!--", position))
		{
			position = find("-->", position + 3) + 2;
		}
		else if (startsWith("![CDATA[", position))
		{
			position = find("]]>", position + 8) + 2;
		}
		else
		{
			int nesting = 0;
			while (true)
			{
				position++;
				char c = buffer[position];
				if (c == 0)
				{
					fillBuffer();
				}
				else if (c == '[')
				{
					nesting++;
				}
				else if (c == ']')
				{
					nesting--;
				}
				else if (c == '>' && nesting <= 0)
				{
					break;
				}
			}
		}
	}

	/**
	 * From the '?' of a processing instruction to its closing '>'.
	 */
	protected void skipProcessingInstruction()
	{
		position = find("?>", position + 1) + 1;
	}

	/**
	 * Reads the next node; after the end of the input it reads a node of type 0 once, and fails
	 * when asked again.
	 */
	protected void readNext()
	{
		attributeCount = 0;
		int start = position + 1;
		if (start >= bufferEnd)
		{
			if (eof)
			{
				fillBuffer();
			}
			eof = true;
			position = bufferEnd - 1;
			setNode(new NodeRecord(0));
			return;
		}
		if (buffer[start] != '<')
		{
			int end = start;
			while (end < bufferEnd && buffer[end] != '<')
			{
				end++;
			}
			String raw = new String(buffer, start, end - start);
			NodeRecord text = new NodeRecord(raw.trim().length() == 0 ? 13 : 3);
			text.text = decodeEntities(raw);
			position = end - 1;
			setNode(text);
			return;
		}
		char next = buffer[start + 1];
		if (next == '/')
		{
			position = start + 1;
			NodeRecord end = new NodeRecord(4);
			setName(end, readName());
			while (buffer[position] != '>')
			{
				position++;
				if (buffer[position] == 0)
				{
					fillBuffer();
				}
			}
			setNode(end);
		}
		else if (next == '!')
		{
			position = start + 1;
			if (startsWith("![CDATA[", position))
			{
				int close = find("]]>", position + 8);
				NodeRecord cdata = new NodeRecord(3);
				cdata.text = new String(buffer, position + 8, close - position - 8);
				position = close + 2;
				setNode(cdata);
			}
			else
			{
				boolean comment = startsWith("!--", position);
				skipDeclaration();
				setNode(new NodeRecord(comment ? 8 : 7));
			}
		}
		else if (next == '?')
		{
			position = start + 1;
			skipProcessingInstruction();
			setNode(new NodeRecord(6));
		}
		else
		{
			readStartTag(start);
		}
	}

	private void readStartTag(int start)
	{
		position = start;
		NodeRecord element = new NodeRecord(1);
		setName(element, readName());
		ArrayList<NodeRecord> attributes = new ArrayList<NodeRecord>();
		while (true)
		{
			char c = buffer[position];
			if (c == 0)
			{
				fillBuffer();
			}
			if (c == '>')
			{
				break;
			}
			if (c == '/' && buffer[position + 1] == '>')
			{
				element.setFlag(true);
				position++;
				break;
			}
			if (Character.isWhitespace(c) || c == '/')
			{
				position++;
				continue;
			}
			position--;
			NodeRecord attribute = new NodeRecord(2);
			setName(attribute, readName());
			while (Character.isWhitespace(buffer[position]))
			{
				position++;
			}
			String value = "";
			if (buffer[position] == '=')
			{
				position++;
				while (Character.isWhitespace(buffer[position]))
				{
					position++;
				}
				char quote = buffer[position];
				if (quote == '"' || quote == '\'')
				{
					int close = find(String.valueOf(quote), position + 1);
					value = new String(buffer, position + 1, close - position - 1);
					position = close + 1;
				}
				else
				{
					int from = position;
					while (buffer[position] != 0 && buffer[position] != '>' && !Character.isWhitespace(buffer[position]))
					{
						position++;
					}
					value = new String(buffer, from, position - from);
				}
			}
			attribute.text = decodeEntities(value);
			attribute.setNamespace(attribute.text);
			attributes.add(attribute);
		}
		nodes = new NodeRecord[attributes.size() + 1];
		nodes[0] = element;
		for (int i = 0; i < attributes.size(); i++)
		{
			nodes[i + 1] = attributes.get(i);
		}
		attributeCount = attributes.size();
		currentNode = element;
	}

	/**
	 * Reads a name that starts after position and leaves position on the character after it.
	 */
	private String readName()
	{
		int from = position + 1;
		int p = from;
		while (buffer[p] != 0 && buffer[p] != '>' && buffer[p] != '=' && !(buffer[p] == '/' && p > from)
				&& !Character.isWhitespace(buffer[p]))
		{
			p++;
		}
		position = p;
		return new String(buffer, from, p - from);
	}

	private static void setName(NodeRecord record, String name)
	{
		int colon = name.indexOf(':');
		if (colon > 0)
		{
			record.setPrefix(name.substring(0, colon));
			record.setLocalName(name.substring(colon + 1));
		}
		else
		{
			record.setLocalName(name);
		}
	}

	private void setNode(NodeRecord record)
	{
		nodes = new NodeRecord[] { record };
		currentNode = record;
	}

	private boolean startsWith(String text, int at)
	{
		for (int i = 0; i < text.length(); i++)
		{
			if (at + i >= bufferEnd || buffer[at + i] != text.charAt(i))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Index of text at or after from; running out of input fails.
	 */
	private int find(String text, int from)
	{
		for (int i = from; i + text.length() <= bufferEnd; i++)
		{
			if (startsWith(text, i))
			{
				return i;
			}
		}
		fillBuffer();
		return -1;
	}

	/**
	 * Replaces the five predefined entities and character references; other references stay as
	 * they are.
	 */
	private static String decodeEntities(String text)
	{
		if (text.indexOf('&') < 0)
		{
			return text;
		}
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			int semi = c == '&' ? text.indexOf(';', i) : -1;
			if (semi > i + 1)
			{
				String name = text.substring(i + 1, semi);
				String replaced = null;
				if (name.equals("lt")) replaced = "<";
				else if (name.equals("gt")) replaced = ">";
				else if (name.equals("amp")) replaced = "&";
				else if (name.equals("quot")) replaced = "\"";
				else if (name.equals("apos")) replaced = "'";
				else if (name.startsWith("#"))
				{
					try
					{
						int code = name.startsWith("#x") || name.startsWith("#X")
								? Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
						replaced = new String(Character.toChars(code));
					}
					catch (Exception badReference)
					{
						replaced = null;
					}
				}
				if (replaced != null)
				{
					out.append(replaced);
					i = semi + 1;
					continue;
				}
			}
			out.append(c);
			i++;
		}
		return out.toString();
	}
}
