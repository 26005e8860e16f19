package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

/** Page comments in the drawing formats. */
class CommentsTest
{
    @TempDir
    Path dir;

    /**
     * Two comments added through Page.addComment on plain.vdx, one for shape 1 and one at a point,
     * come back with their texts, shape, place and reviewer after a save and reopen in VDX (0),
     * VSDX (15) or VSD (22), and again after a second save of the reopened drawing in that format.
     */
    @ParameterizedTest
    @CsvSource({"0, vdx", "15, vsdx", "22, vsd"})
    void commentsSurviveTwoSaves(int format, String extension) throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(CommentsTest.class.getResource("/plain.vdx").toURI()).toString());
        diagram.getPages().get(0).addComment(1L, "first note");
        diagram.getPages().get(0).addComment(2.0, 3.0, "at a point");
        diagram.getDocumentSheet().getReviewers().get(0).getName().setValue("Ann Lee");
        String first = dir.resolve("first." + extension).toString();
        String second = dir.resolve("second." + extension).toString();
        diagram.save(first, format);
        new Diagram(first).save(second, format);

        for (String saved : new String[] { first, second })
        {
            Diagram reopened = new Diagram(saved);
            AnnotationCollection comments = reopened.getPages().get(0).getPageSheet().getAnnotations();
            assertEquals(2, comments.getCount(), saved);
            assertEquals("first note", comments.get(0).getComment().getValue(), saved);
            assertEquals(1, comments.get(0).getShapeID(), saved);
            assertEquals(1, comments.get(0).getReviewerID().getValue(), saved);
            assertEquals("at a point", comments.get(1).getComment().getValue(), saved);
            assertEquals(2.0, comments.get(1).getX().getValue(), saved);
            assertEquals(3.0, comments.get(1).getY().getValue(), saved);
            assertEquals(1, comments.get(1).getReviewerID().getValue(), saved);
            ReviewerCollection reviewers = reopened.getDocumentSheet().getReviewers();
            assertEquals(1, reviewers.getCount(), saved);
            assertEquals("Ann Lee", reviewers.get(0).getName().getValue(), saved);
        }
    }
}
