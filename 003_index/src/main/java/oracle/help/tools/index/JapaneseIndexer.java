package oracle.help.tools.index;

import java.util.Locale;

/** 
  * Indexer class extended to deal with Japanese Characters 
    */


public class JapaneseIndexer extends Indexer
{

    private String _word = null;
    private boolean _useWord = false;

    /**
      Constructor.
    */

    public JapaneseIndexer()
    {
	super();
	setLocale(Locale.JAPANESE);
    }


    /**
       ProcessWord overridden from the Parent Class.
       All Hiragana are skipped.
       All Katakana are separated from Symbols and separately indexed
       All Kanji are indexed using BLOCK method
       All other words use the standard indexing scheme
       */
    protected void processWord(String word)
    {

	char ch;
	int separatorOffset = 0;

	// The word must not be empty, since charAt(0) throws otherwise.
	ch = word.charAt(0);

	// A lone long vowel mark following a Katakana word is appended to that pending word and held
	// back until the next word arrives.
	if ((ch == '\u30fc') && (word.length() == 1)
		&& (_word != null))   
	{

	    // Handling the long vowel mark as Katakana
	    _word = (_word+word);
	    _useWord = true;
	    System.out.println("Length character: reindexing " +_word);
	    return;

	} else {

	    // The pending word is joined to a following Katakana word; otherwise it is indexed alone
	    // first.
	    if (_useWord == true) 
	    {
		_useWord =false;
		String oldWord = _word;
		_word = null;
		if ((ch >= '\u30a0') && (ch <= '\u30ff')) 
		{
		    // If Katakana, index word with old word
		    word = (oldWord+word);
		    System.out.println("Reindexing word " +word);
		}
		else
		{
		    System.out.println("Sending "+oldWord+" back");
		    processWord(oldWord);
		}
	    }	
	}
	// Clears the pending state; the Katakana branch sets _word again so a later long vowel mark
	// can attach.
	_word = null;
	_useWord = false;

	if ((ch >= '\u3040') && (ch <= '\u309f'))
	{
	    // if HIRAGANA
	    System.out.println("Hiragana : ignoring " + word); // ignore Hiragana
	    return;	    
	}
	else if ((ch >= '\u30a0') && (ch <= '\u30ff'))
	{
	    // if KATAKANA
	    System.out.println("katakana : " + word);
	    _word = word;

	    // A single Katakana character is not indexed but stays in _word, so a following long vowel
	    // mark can extend it.
	    if (word.length() < 2) // single character/length 
		return;

	    // remove Romanji and specialchars from full title to make
	    // sure TRIE structure is build correctly
	    for (int i = 0; i < word.length(); i++)
	    {
		if  (word.charAt(i) < '\u00ff')
		{
		    separatorOffset = i;
		    break;
		}
	    }

	    if (!(separatorOffset == 0))
	    {
		_word = null; // so that next word is not handled as graphical
		addWordToIndex(word.substring(0,separatorOffset));
		addWordToIndex(word.substring(separatorOffset));
	    }
	    else
	    {
		addWordToIndex(word); // add Block
	    }
	}
	else if ((ch >= '\u4e00') && (ch <= '\u9fff'))
	{


	    // if KANJI (use the block method
	    System.out.println("Kanji : " + word); 

	    // Indexes every prefix: a three-character word adds its first one, two and three
	    // characters.
	    for (int i =0; i < word.length(); i++)
		addWordToIndex(word.substring(0,i+1)); // 1+2+3+4+...
	}
	else
	{
	    // if ROMANJI, special character, alphanumeric, etc
	    // check for Japanese characters in the full title, if none then use
	    // standard indexing
	    for (int i = 0; i < word.length(); i++)
	    {
		if  (word.charAt(i) > '\u00ff')
		{
		    separatorOffset = i;
		    break;
		}
	    }

	    if (separatorOffset == 0)
		super.processWord(word); // use standard indexing scheme
	    else
	    {
		super.processWord(word.substring(0,separatorOffset)); // standard indexing
		processWord(word.substring(separatorOffset)); // recursive call for Japanese portion
	    }

	    return;
	}
    }


    /**
       Main program.
     */
    public static void main(String args[])
    {
	if ((args.length < 2) || (args[0].startsWith("-e=") && (args.length < 3)))
	{
	    System.out.println("Usage : JapaneseIndexer [-e=<encoding>] <dir-name> <index file>");
	    System.out.println("Ex    : JapaneseIndexer /foo/doc foo.idx");
	    System.out.println("Ex    : JapaneseIndexer -e=SJIS /foo/doc foo.idx");
	    System.exit(0);
	}
	Indexer indexer = new JapaneseIndexer();
	long time = System.currentTimeMillis();

	// With -e= the directory and index file move to args[1] and args[2].
	if (args[0].startsWith("-e="))
	{
	    // encoding is passed
	    indexer.setEncoding(args[0].substring(3));
	    indexer.indexDirectory(args[1]);
	    indexer.writeToFile(args[2]);
	}
	else
	{
	    indexer.indexDirectory(args[0]);
	    indexer.writeToFile(args[1]);
	}
	System.out.println("indexed in " + (System.currentTimeMillis()-time)  + "msecs");
    }
}
