/*
 * Writes HTML pages into a temporary folder, runs JapaneseIndexer.main or a plain Indexer over
 * them, reads the binary index back and compares the words, the hit lists and the alphabet. Other
 * tests pass words straight to processWord and list the resulting word tree. The read method
 * follows the layout that Indexer.write produces: the pages, the alphabet entries, the word
 * entries, then the hit lists, which are reached through absolute byte offsets.
 */
package oracle.help.tools.index;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JapaneseIndexerTest
{
    @TempDir
    Path tmp;

    @Test
    void indexesFolderInBothEncodings() throws IOException
    {
        Path doc = tmp.resolve("doc");
        write(doc.resolve("a.html"), "UTF-8", "<html><title>データベース</title>"
              + "<body><p>データベースの索引。Java と java のサーバー。</p></body></html>");
        write(doc.resolve("sub/b.htm"), "UTF-8", "<p>コーヒー<b>日本語</b> Java JAVA java</p>");
        write(doc.resolve("notes.txt"), "UTF-8", "ignored");
        // notes.txt is skipped because it is neither .htm nor .html, and b.htm is recorded as
        // sub/b.htm.
        JapaneseIndexer.main(new String[] {"-e=UTF-8", doc.toString(), tmp.resolve("u.idx").toString()});

        Index u = read(tmp.resolve("u.idx"));
        // "java" scores 3 in sub/b.htm because Java, JAVA and java lower-case to the same word.
        // sub/b.htm comes first because each hit list is sorted by descending score. データベース scores
        // 2 because a tag becomes a space, which keeps the title apart from the body text.
        assertEquals(Map.of("データベース", "a.html:2", "サーバー", "a.html:1", "索", "a.html:1",
                            "索引", "a.html:1", "java", "sub/b.htm:3 a.html:2", "コーヒー", "sub/b.htm:1",
                            "日", "sub/b.htm:1", "日本", "sub/b.htm:1", "日本語", "sub/b.htm:1"), u.words);
        // The LinkedHashMap keeps the order of the file, so this checks that the words were
        // written in sorted order.
        assertEquals(u.words.keySet().stream().sorted().toList(), new ArrayList<>(u.words.keySet()));
        // Each alphabet offset points at the first word with that character. For 日 this is 日
        // itself, which sorts ahead of 日本 and 日本語.
        assertEquals("j=java コ=コーヒー サ=サーバー デ=データベース 日=日 索=索", u.alphabet);

        Path sjis = tmp.resolve("sjis");
        write(sjis.resolve("s.html"), "Shift_JIS", "<p>ソフトウェア 漢字 Test</p>");
        // SJIS is a Java alias of the Shift_JIS encoding used to write the page.
        JapaneseIndexer.main(new String[] {"-e=SJIS", sjis.toString(), tmp.resolve("s.idx").toString()});
        assertEquals(Map.of("ソフトウェア", "s.html:1", "漢", "s.html:1", "漢字", "s.html:1", "test", "s.html:1"),
                     read(tmp.resolve("s.idx")).words);
    }

    @Test
    void joinsLoneLongVowelMarkToKatakanaBefore()
    {
        // Joined to the next word when that is Katakana too, indexed alone otherwise; a single
        // Katakana character is indexed only once the mark lengthens it.
        assertEquals("java:1 ケー:1 メモリ:1 メモリーカード:1", index("メモリ", "ー", "カード", "ケ", "ー", "Java"));
    }

    @Test
    void skipsHiragana()
    {
        assertEquals("", index("ひらがな", "の", "をつくる"));
    }

    @Test
    void indexesKanjiByPrefixes()
    {
        // Each prefix is counted once per word, so 日 and 日本 score 2 from both inputs, while 日本語
        // scores 1.
        assertEquals("日:2 日本:2 日本語:1", index("日本語", "日本"));
    }

    @Test
    void splitsLatinAndJapaneseAtTheChange()
    {
        assertEquals("abc:2 java:1 データ:2 漢:1 漢字:1", index("Javaデータ", "データabc", "ABC漢字"));
    }

    @Test
    void writesHitListsInDescendingScoreOrder() throws IOException
    {
        int[] counts = {1, 3, 2, 5, 2, 4, 1, 6};
        for (int i = 0; i < counts.length; i++)
            write(tmp.resolve("doc/p" + i + ".html"), "UTF-8", "word ".repeat(counts[i]));
        Indexer indexer = new Indexer();
        indexer.indexDirectory(tmp.resolve("doc").toString());
        indexer.writeToFile(tmp.resolve("x.idx").toString());

        String hits = read(tmp.resolve("x.idx")).words.get("word");
        // Removing the page names leaves only the scores, which are the counts from above in
        // descending order. The tied pages (2 and 2, 1 and 1) may come in either order.
        assertEquals("6 5 4 3 2 2 1 1", hits.replaceAll("p\\d\\.html:", ""));
    }

    /** Runs the words through JapaneseIndexer.processWord and lists the indexed words with scores. */
    private static String index(String... words)
    {
        JapaneseIndexer indexer = new JapaneseIndexer();
        for (String w : words)
            indexer.processWord(w);
        StringBuilder s = new StringBuilder();
        for (Enumeration e = indexer._words.elements(); e.hasMoreElements(); )
        {
            WordInfo w = (WordInfo) e.nextElement();
            // No page is being read, so _fileIndex stays 0 and every hit goes to that one index.
            // The first FileInfo therefore holds the whole count.
            s.append(' ').append(w.getWord()).append(':').append(((FileInfo) w._fileList.get(0)).score);
        }
        return s.toString().trim();
    }

    private static void write(Path file, String encoding, String text) throws IOException
    {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(Charset.forName(encoding)));
    }

    /** The index read back: each word with its hit list ("page:score ..."), and the alphabet with the word at each offset. */
    record Index(Map<String, String> words, String alphabet) {}

    private static Index read(Path file) throws IOException
    {
        byte[] b = Files.readAllBytes(file);
        DataInputStream in = at(b, 0);
        List<String> pages = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--)
            pages.add(in.readUTF());

        StringBuilder alphabet = new StringBuilder();
        for (int n = in.readInt(); n > 0; n--)
            alphabet.append(' ').append(in.readChar()).append('=').append(at(b, in.readInt()).readUTF());

        Map<String, String> words = new LinkedHashMap<>();
        for (int n = in.readInt(); n > 0; n--)
        {
            String word = in.readUTF();
            // Offsets are absolute positions in the file. The reader opens a new stream there, so
            // the main stream stays on the word entries.
            DataInputStream hits = at(b, in.readInt());
            StringBuilder s = new StringBuilder();
            for (int k = hits.readInt(); k > 0; k--)
                s.append(' ').append(pages.get(hits.readShort())).append(':').append(hits.readShort());
            words.put(word, s.toString().trim());
        }
        return new Index(words, alphabet.toString().trim());
    }

    private static DataInputStream at(byte[] b, int offset)
    {
        return new DataInputStream(new ByteArrayInputStream(b, offset, b.length - offset));
    }
}
