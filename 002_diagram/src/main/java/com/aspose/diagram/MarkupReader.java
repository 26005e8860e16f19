/*
 * Tokenizes loosely formed HTML-like markup one character at a time from a StreamReader,
 * lowercasing ASCII capitals in tag and attribute names. The field current is the handoff between
 * methods: each token reader leaves in it the first character past its token, and the next call
 * starts from there. A caller runs reset, asks nextTokenType what comes next, then consumes that
 * token with readTag, readComment, skipComment, skipCData or readTextContent. Sources that cannot
 * seek are copied to memory first, and closeSource closes only that copy.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamReader;

class MarkupReader {

	/**
	 * Shared by readTextContent, readTag and readComment, each of which clears it first.
	 */
	private StringBuilder buffer = new StringBuilder();
	DiagramModel source;
	private Encoding encoding;
	StreamReader reader;
	/**
	 * Set by every readChar, so it holds the latest character consumed.
	 */
	char current;
	private boolean wrapped = false;
	
	/**
	 * Returns the first non-whitespace character, also left in current; at end of stream it
	 * returns the last character read, or a space if nothing was read.
	 */
	public char skipWhitespace()  throws Exception
	{
		char c = ' ';
		
		while(!isAtEnd())
		{
			c = this.readChar();
			
			if (!UnitParser.isWhitespace(c))
				break;
	    }
		return c;
	}
	
	private boolean isAtEnd() throws Exception
	{
		return reader.peek() == -1;
	}
	
	private char readChar() throws Exception
	{
		current = UnitParser.decodeChar(reader.read());
		return (char)current;
	}
	
	/**
	 * Reads one attribute name starting from current, adding whitespace-separated words as
	 * valueless attributes. It returns the name at '=', leaving '=' in current for
	 * readAttributeValue, and returns null at '>' after adding the last word; for example,
	 * disabled checked> adds disabled and checked with empty values and returns null.
	 */
	public String readTagName(HtmlElement outParams) throws Exception
	{
		StringBuilder lastStringBuilder = new StringBuilder();

		// A name starting with '/' marks a self-closing tag (type 2) and discards everything up to
		// '>'.
		if(current == '/')//Self-closing tag
		{
			outParams.type = 2;
			//skip till the end
			while(!isAtEnd())
			{
				char ch = readChar();
				
				if (ch == '>')
					break;
			}
			
			return null;
		}
		else if (current>='A' && current<='Z')
		{
			// OR-ing with 0x20 lowercases ASCII capitals, e.g. 'A' (0x41) becomes 'a' (0x61).
			lastStringBuilder.append( 
					(char)(current  | 0x20));
		}
		else if (!UnitParser.isWhitespace(current))
		{
			lastStringBuilder.append( current );
		}

		boolean separator = false;
		boolean flattenNames = false;

		while(!isAtEnd())
		{
			char ch = readChar();
			
			switch(ch)
			{
				case ' ':
				case '\t':
				case '\n':
				case '\r':
				case '\u0085':
				case '\u00A0':
				case '\u3000':
				{
					if (!flattenNames)
						separator = true;
					break;
				}
				case '=': 
				{
					current = ch;
					return  StringBuilderHelper.asString(lastStringBuilder);
				}
				case '>':
				{
					current = ch;
					outParams.addAttribute( StringBuilderHelper.asString(lastStringBuilder), "");
					return null;
				}
				case '/':
				{
				    outParams.type = 2;
				    flattenNames = false;
				    break;
		        }
				// After a colon, whitespace no longer splits words, so xml: lang is read as
				// xml:lang.
				case ':':
				{
					lastStringBuilder.append( ':');

					if (separator)
					{
						separator = false;
					}
					
					flattenNames = true;
					break;
			    }
				default:
				{
					flattenNames = false;

					if (separator)
					{
						outParams.addAttribute( StringBuilderHelper.asString(lastStringBuilder), "");
						lastStringBuilder.delete(0, 0 + lastStringBuilder.length());
						separator = false;
					}

					if (ch >= 'A' && ch <= 'Z')
					{
						
						lastStringBuilder.append(
								(char)(ch  | 0x20));
					}
					else
					{
						lastStringBuilder.append(ch);
					}
					
					break;
				}
	        }
	    }

        return  StringBuilderHelper.asString(lastStringBuilder).trim();
	}
	
	/**
	 * Returns an empty string unless current is '='. A quoted value runs to the matching quote; an
	 * unquoted one ends at whitespace or '>', turns '"' into a single quote and drops '/', marking
	 * the element type 2. For example, = "a b" skips the space, reads a b, then leaves the next
	 * non-whitespace character in current.
	 */
	public String readAttributeValue(HtmlElement outParams) throws Exception
	{
		StringBuilder lastStringBuilder = new StringBuilder();

		if (current == '=')
		{
			char valueSeparator = readChar();
			if (UnitParser.isWhitespace(valueSeparator))
				valueSeparator = skipWhitespace();
				
			if (valueSeparator == '\'' || valueSeparator == '"')
			{
				while(!isAtEnd())
				{
					char ch = readChar();

					if (ch == valueSeparator)
						break;

					lastStringBuilder.append(ch);
			    }
			}
			else
			{
				lastStringBuilder.append( valueSeparator);

				while (!isAtEnd())
				{
					char ch = readChar();
					
					switch(ch)
					{
						case ' ':
						case '\t':
						case '\n':
						case '\r':
						case '\u0085':
						case '\u00A0':
						case '\u3000':
						{
							// Leaves the next attribute's first character in current, where
							// readTagName starts.
							current = skipWhitespace();
							return  StringBuilderHelper.asString(lastStringBuilder).trim();
						}
						case '"':
						{
							lastStringBuilder.append('\'');
							break;
						}
						case '/':
						{
							outParams.type = 2;
							break;
						}
						case '>':
						{
							// Keeping '>' in current ends the attribute loop in readTag.
							current = ch;
							return  StringBuilderHelper.asString(lastStringBuilder).trim();
						}
						default:
						{
							lastStringBuilder.append(ch);
							break;
						}
				    }
				}
			}
			
			current = skipWhitespace();
		}

		return  StringBuilderHelper.asString(lastStringBuilder).trim();
	}
	
	/**
	 * Creates a reader over the given stream.
	 * 
	 * @param source The input stream
	 * @param enc The file encoding
	 * @throws Exception
	 */
	public MarkupReader(DiagramModel source, Encoding enc) throws Exception
	{
    	// when the source can't seek, copy it to a memory stream
		this.source = source;
    	// Seekable sources are flushed and kept; others are copied whole into memory and rewound,
    	// because reset must seek back to the start.
    	if (this.source.canSeek())
    	{
    		this.source.flush();
        }
    	else
    	{
    		ByteArrayStream mem = new ByteArrayStream();
    		
    		ByteUtil.copyStream(this.source, mem);

    		mem.flush();
    		mem.seek(0L, 0);
    		wrapped = true;
    		
    		this.source = mem;
        }
		
		encoding = enc;
	}
	
	/**
	 * Returns at once if current already is the delimiter; otherwise reads until current equals it
	 * or the stream ends.
	 */
	void skipUntil(char delimeter) throws Exception
	{
		if (current == delimeter)
			return;

		while(!isAtEnd())
		{
			 readChar();
			
			if (current == delimeter)
				break;
		}
	}
	
	/**
	 * Rewinds the source and builds a new reader with the stored encoding; reader is assigned only
	 * here, so this must run before any read.
	 */
	void reset() throws Exception
	{
    	source.seek(0L, 0);
    	reader = new StreamReader(source, encoding);
	}
	
	void closeSource() throws Exception
	{
		if (wrapped)
		{
			source.close();
        }
	}
	
	String getText() throws Exception
	{
		return reader.readToEnd();
	}
	
	// 0 end of stream, 1 comment, 2 "<![" section, 3 text, 4 tag, 5 "<>"
	int nextTokenType() throws Exception
	{
    	char possibleComment = ' ';
		
    	// A '<' left in current by the previous token is classified without reading; otherwise one
    	// new character is read.
    	if (current != '<')
    	{
    		if (isAtEnd()) return 0;
		    current = readChar();
    	}
    	
    	// End is tested before the read; a '<' with nothing after it returns 0.
    	if (current == '<' && isAtEnd()) return 0;
		
		// After '<' one to three more characters are consumed: "<!--" gives 1 and "<![" gives 2,
		// while "<!-x" or "<!x" fall through to 4.
		if (current == '<')
		{
			char next = readChar();
			
			if (next == '>')
				return 5;
			
			if (next == '!')
			{
				possibleComment = readChar();
				if (possibleComment == '-' && readChar() == '-')
					return 1;
				
				if (possibleComment == '[')
					return 2;
			}
			
			return 4;
		}
		
		return 3;
	}
	
	/**
	 * Appends characters to builder until '<' followed by tag is seen; letters are compared after
	 * OR-ing with 0x20, so tag must be lower case. With removeTag the matched '<' and tag are cut,
	 * e.g. 7 characters for the tag /style.
	 */
	void readUntilTag(StringBuilder builder, char[] tag, boolean removeTag) throws Exception
	{
		char ch = ' ';
		
		while (reader.peek() != -1)
		{
			ch = readChar();
			builder.append(ch);
			
			if (ch == '<')
			{
				boolean found = true;
				
				for (int i = 0; i < tag.length;i++)
				{
					ch = readChar();
					builder.append(ch);
					
					if (Character.isLetter(ch))
					{
						if ((ch | 0x20) != (char)(tag[i])) //convert to lower case
						{
						    found = false;
						    break;
						}
					}
					else if (ch != tag[i])
					{
					    found = false;
					    break;
					}
				}
				
				if (found)
				{
					if (removeTag)
					{
				    	builder.delete(builder.length() - tag.length -1, builder.length() - tag.length - 1 + (tag.length + 1));
					}
					
					return;
				}
			}
		}
	}
	
	/**
	 * Same matching as readUntilTag with the characters discarded; returns right after the tag or
	 * at end of stream.
	 */
	void skipUntilTag(char[] tag) throws Exception
	{
		boolean found = true;
		char ch = ' ';
		
		while (reader.peek() != -1)
		{
		    ch = readChar();
		    
		    if (ch == '<')
		    {
		    	found = true;
						
				for (int i = 0; i < tag.length; i++)
				{
					ch = readChar();
					
					if (Character.isLetter(ch))
					{
						if ((ch | 0x20) != (char)(tag[i])) //convert to lower case
						{
						    found = false;
						    break;
						}
					}
					else if (ch != tag[i])
					{
					    found = false;
					    break;
					}
				}
				
				if (found)
				    return;
		    }
		}
	}
	
	String readTextContent( boolean addEntity) throws Exception
	{
		// Line breaks and '<' give null so the caller moves to the next token; otherwise the text
		// starts with current and runs up to the next '<', which stays in current for
		// nextTokenType.
		if ((current == '\r') || (current == '\n') || (current == '<'))
		{
			if (this.buffer.length() > 0) this.buffer.delete(0, 0 + this.buffer.length());

			return null;
		}
		
	    if (this.buffer.length() > 0) this.buffer.delete(0, 0 + this.buffer.length());

		// Only a leading no-break space becomes &nbsp;; later ones are kept as is.
		if (addEntity && current == '\u00A0')
			this.buffer.append("&nbsp;");
		else
			this.buffer.append(current);
		
		while(!isAtEnd())
		{
			current = readChar();
			
			if (current == '<')
				break;
			
			this.buffer.append(current);
	    }
		
	    return StringBuilderHelper.asString(buffer);
	}
	
	/**
	 * Reads an element name into buffer and stops at whitespace, left in current, or at '>', also
	 * left in current.
	 */
	private void readTagNameInto(HtmlElement node, char ch, StringBuilder buffer) throws Exception
	{
		// type is 1 for a name starting with '/', 0 otherwise, and 2 once '/' appears inside
		// the name.
		node.type = ch == '/' ? 1 : 0;
		if (ch>='A' && ch<='Z')
		{
			buffer.append( 
					(char)(ch  | 0x20));
		}
		else if (!UnitParser.isWhitespace(ch) && ch != '/')
		{
			buffer.append( ch );
		}

		while(!isAtEnd())
		{
			ch = readChar();
			
			switch(ch)
			{
				case ' ':
				case '\t':
				case '\n':
				case '\r':
				case '\u0085':
				case '\u00A0':
				case '\u3000':
				{
					return;
				}
				case '/':
				{
				    node.type = 2;
				    break;
			    }
				case '>':
				{
					current = ch;
					return;
				}
				default:
				{
					if (ch >= 'A' && ch <= 'Z')
					{
						buffer.append(
								(char)(ch  | 0x20));
					}
					else
					{
						buffer.append( ch);
					}
					
					break;
				}
	        }
		}
	}
	
	/**
	 * Returns parentNode itself, or a fresh element when events are raised for a shared opening
	 * tag, so the shared element keeps its attributes.
	 */
	HtmlElement readTag(HtmlElement parentNode, boolean raiseEvents) throws Exception
	{
		boolean valid;
		char ch = ' ';
		
		ch = current;
		if (this.buffer.length() > 0) this.buffer.delete(0, 0 + this.buffer.length());

		this.readTagNameInto(parentNode, ch, this.buffer);
		HtmlElement node = parentNode;

		node.setName( StringBuilderHelper.asString(buffer));
		
		
		if (raiseEvents && node.type == 0 && node.isShared())
		{
		    node = HtmlElement.create(node.type, node.tagId, node.name);
		}
		else
		{
		    node.clearAttributes();
		}

		if (current != '>') current = skipWhitespace();
		
		// Attributes are parsed only for opening tags (type 0); the flags and ids tested on tagId
		// decide which qualify, and without events only the 0x10000 flag counts. Other tags are
		// skipped up to '>'.
		if (node.type == 0)
		{
			if (raiseEvents)
			{
				if ((parentNode.tagId & 0x1000) != 0)
				    valid = true;
				else if ((parentNode.tagId == 60) || (parentNode.tagId == 47))
				{
				    valid = true;
				}
				else if ((parentNode.tagId & 0x10000) != 0)
				{
				    valid = true;
			    }
				else
				{
				    valid = false;
				}
			}
			else
			{
			    valid = (parentNode.tagId & 0x10000) != 0;
			}
		}
		else
		{
		    valid = false;
		}
		
		if (valid)
		{
			// Each pass reads one name and, unless readTagName stopped at '>', its value;
			// valueless words were already added inside readTagName.
			while(current != '>' && !isAtEnd())
			{
				String name = readTagName(node);
		    	if (current == '>')
		    	{
		    		break;
		    	}
				
				String val = readAttributeValue(node);
				
				node.addAttribute(name, val);
			}
		}
		else {
			skipUntil('>');
		}
		
		return node;
	}
	
	/**
	 * Collects text up to a run of two or more dashes followed by '>'; other dashes stay, so
	 * a--b--> yields a--b. The character after the comment is then read into current.
	 */
	String readComment() throws Exception
	{
	    if (this.buffer.length() > 0) this.buffer.delete(0, 0 + buffer.length());

		while(!isAtEnd())
		{
			char ch = readChar();
			
			this.buffer.append(ch);
			
			if (ch == '-')
			{
				int counter = 1;
				
				while(!isAtEnd())
				{
				    ch = readChar();
				    this.buffer.append(ch);
				    
				    if (ch != '-')
				    	break;
				    
				    counter++;
				}
				
				if (counter > 1 && ch == '>')
				{
					// drop the closing "-->"
					this.buffer.delete(buffer.length() - 3, buffer.length() - 3 + 3);
					break;
				}
			}
		}
		
		current = readChar();
		
		return StringBuilderHelper.asString(buffer);
	}
	
	void skipComment() throws Exception
	{
		char ch;
		
		while(!isAtEnd())
		{
			ch = readChar();
			
			if (ch == '-')
			{
				int counter = 1;
				
				while(!isAtEnd())
				{
					
				    ch = readChar();
				    
				    if (ch != '-')
				    	break;
				    
				    counter++;
				}
				
				if (counter > 1 && ch == '>')
				{
				    break;
				}
			}
		}
		
		current = readChar();
	}
	
	/**
	 * Skips up to ']>' or ']]>' and reads the character after it into current.
	 */
	void skipCData() throws Exception
	{
		char ch = ' ';
		
		while (!isAtEnd())
		{
			ch = readChar();
			
			if (ch == ']')
			{
				ch = readChar();
				
				if (ch == '>' || (ch == ']' && readChar() == '>'))
					break;
			}
		}
		
		current = readChar();
	}
}
