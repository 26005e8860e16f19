package oracle.help.tools.index;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
  Indexes the help pages under a folder and writes the index file.
  **/

public class Indexer
{
    private Locale _locale;
    private String _encoding;                        // null: the platform's encoding
    private Vector _files = new Vector();            // page paths, relative to the indexed folder
    private short _fileIndex;                        // index of the page being read
    BinaryTree _words = new BinaryTree();            // WordInfo, ordered by word
    BinaryTree _alphabet = new BinaryTree();         // Alphabet, the first characters of the words

    /**
      Constructor.
      */
    public Indexer()
    {
        _locale = Locale.getDefault();
    }

    /**
      Sets the locale used to split and lower-case words.
      */
    public void setLocale(Locale locale)
    {
        _locale = locale;
    }

    /**
      Sets the encoding the pages are read in.
      */
    public void setEncoding(String encoding)
    {
        _encoding = encoding;
    }

    /**
      Indexes every .htm/.html page under dir, recursively.
      */
    public void indexDirectory(String dir)
    {
        indexDirectory(new File(dir), "");
    }

    private void indexDirectory(File dir, String path)
    {
        File[] files = dir.listFiles();
        if (files == null)
            throw new UncheckedIOException(new IOException("Cannot read directory " + dir));

        for (int i = 0; i < files.length; i++)
        {
            String name = path + files[i].getName();
            String lower = name.toLowerCase(Locale.ENGLISH);
            if (files[i].isDirectory())
                indexDirectory(files[i], name + "/");
            else if (lower.endsWith(".htm") || lower.endsWith(".html"))
                indexFile(files[i], name);
        }
    }

    private void indexFile(File file, String name)
    {
        System.out.println("Indexing " + name);
        _fileIndex = (short) _files.size();
        _files.addElement(name);

        String page;
        try
        {
            page = new String(Files.readAllBytes(file.toPath()),
                              _encoding == null ? Charset.defaultCharset() : Charset.forName(_encoding));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }

        // The text outside the tags; each tag becomes a space so the words on both sides stay apart.
        StringBuffer text = new StringBuffer(page.length());
        boolean inTag = false;
        for (int i = 0; i < page.length(); i++)
        {
            char c = page.charAt(i);
            if (c == '<')
            {
                inTag = true;
                text.append(' ');
            }
            else if (inTag)
                inTag = (c != '>');
            else
                text.append(c);
        }

        BreakIterator words = BreakIterator.getWordInstance(_locale);
        String s = text.toString();
        words.setText(s);
        int start = words.first();
        for (int end = words.next(); end != BreakIterator.DONE; start = end, end = words.next())
        {
            // Spaces and punctuation come back as pieces of their own; only words are processed.
            if (Character.isLetterOrDigit(s.codePointAt(start)))
                processWord(s.substring(start, end));
        }
    }

    /**
      The standard indexing scheme: the word in lower case for the locale.
      */
    protected void processWord(String word)
    {
        addWordToIndex(word.toLowerCase(_locale));
    }

    /**
      Adds the current page to the word's hit list.
      */
    protected void addWordToIndex(String word)
    {
        WordInfo info = (WordInfo) _words.add(new WordInfo(word));
        info.addFile(_fileIndex);
        _alphabet.add(new Alphabet(word.charAt(0)));
    }

    /**
      Writes the index file.
      */
    public void writeToFile(String file)
    {
        for (Enumeration e = _words.elements(); e.hasMoreElements(); )
        {
            WordInfo w = (WordInfo) e.nextElement();
            FileInfo.QuickSort(w._fileList, 0, w._fileList.size() - 1);
        }

        // The first pass writes nowhere and only sets the offsets; the second writes the same bytes
        // to the file with those offsets in place.
        try
        {
            write(new DataOutputStream(OutputStream.nullOutputStream()));
            try (DataOutputStream out = new DataOutputStream(
                     new BufferedOutputStream(new FileOutputStream(file))))
            {
                write(out);
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        System.out.println("Wrote " + _files.size() + " pages and " + _words.size()
                           + " words to " + file);
    }

    private void write(DataOutputStream out) throws IOException
    {
        Enumeration e;

        out.writeInt(_files.size());
        for (e = _files.elements(); e.hasMoreElements(); )
            out.writeUTF((String) e.nextElement());

        out.writeInt(_alphabet.size());
        for (e = _alphabet.elements(); e.hasMoreElements(); )
        {
            Alphabet a = (Alphabet) e.nextElement();
            out.writeChar(a.getChar());
            out.writeInt(a.getOffset());
        }

        out.writeInt(_words.size());
        Alphabet a = null;
        for (e = _words.elements(); e.hasMoreElements(); )
        {
            WordInfo w = (WordInfo) e.nextElement();
            w._wOffset = out.size();
            if (a == null || a.getChar() != w._word.charAt(0))
            {
                a = (Alphabet) _alphabet.add(new Alphabet(w._word.charAt(0)));
                a.setOffset(w._wOffset);
            }
            out.writeUTF(w._word);
            out.writeInt(w._hlOffset);
        }

        for (e = _words.elements(); e.hasMoreElements(); )
        {
            WordInfo w = (WordInfo) e.nextElement();
            w._hlOffset = out.size();
            out.writeInt(w._fileList.size());
            for (Enumeration f = w.getFileInfoList(); f.hasMoreElements(); )
            {
                FileInfo info = (FileInfo) f.nextElement();
                out.writeShort(info.fileIndex);
                out.writeShort(info.score);
            }
        }
    }
}
