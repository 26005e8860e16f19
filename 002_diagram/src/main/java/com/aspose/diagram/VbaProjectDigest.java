/*
 * Computes a digest of a VBA project by writing selected project data into one byte stream and
 * hashing the result with Md5Digest. The stream receives, in order, the project name and constants
 * encoded with the project's encoding, a contribution from each reference, and the code lines of
 * every module. Each call builds a fresh stream, so compute can run more than once.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class VbaProjectDigest
{

    private VbaProject project;

    VbaProjectDigest(VbaProject proj)
    {
        super();
        this.project = proj;
    }

    byte[] compute() throws Exception
    {
        Encoding enc = project.encoding;
        ByteArrayStream stream = new ByteArrayStream();
        byte[] temp = enc.getBytes(project.getName());
        stream.write(temp, 0, temp.length);
        temp = enc.getBytes(project.constants);
        stream.write(temp, 0, temp.length);

        for (VbaProjectReference reference : (Iterable<VbaProjectReference>) project.getReferences())
        {
            if (reference.getType() == 0)
            {
                // A type-0 reference adds only the single byte '{'; references whose type is
                // neither 0 nor 2 add nothing.
                stream.writeByte((byte) '{');
            }
            else if (reference.getType() == 2)
            {
                ByteArrayStream referenceStream = new ByteArrayStream();
                BinaryWriter writer = new BinaryWriter(referenceStream);
                temp = enc.getBytes(reference.getLibid());
                // Each string is preceded by its byte length, written as a long.
                writer.write((long) temp.length);
                writer.write(temp, 0, temp.length);

                if (reference.getRelativeLibid() != null)
                {
                    temp = enc.getBytes(reference.getRelativeLibid());
                    writer.write((long) temp.length);
                    writer.write(temp, 0, temp.length);
                }
                writer.write((long) project.majorVersion);
                writer.write((int) project.minorVersion);
                // This trailing zero byte makes sure the copy loop below finds a zero and stops
                // inside the array.
                writer.write((byte) 0);

                int position = 0;
                byte[] referenceBytes = referenceStream.toArray();
                referenceStream.close();
                byte charcode = referenceBytes[position];
                // Only the bytes before the first zero byte in referenceBytes reach the digest; a
                // zero inside the lengths or versions ends the copy at that point.
                while (charcode != '\0')
                {
                    stream.writeByte(charcode);
                    position++;
                    charcode = referenceBytes[position];
                }
            }
        }
        for (VbaModule module : (Iterable<VbaModule>) project.getModules())
        {
            String s = module.getCodes();
            ArrayList line = new ArrayList();
            StringBuilder sb = new StringBuilder("");
            // Splits the code at each CR or LF, and a line enters the list only when a CR or LF
            // ends it; a CRLF pair yields an empty entry, which the length check below drops.
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                if (c == '\r' || c == '\n')
                {
                    CollectionUtils.add(line, StringBuilderHelper.asString(sb));
                    sb = new StringBuilder("");
                    continue;
                }
                sb.append(c);
            }
            for (int i = 0; i < line.size(); i++)
            {
                String l = (String) line.get(i);
                // Empty lines and lines starting with "attribute" in any letter case are left out;
                // the rest are written back to back with no line breaks.
                if (l.length() > 0 && !l.toLowerCase().startsWith("attribute"))
                {
                    byte[] content = enc.getBytes(l);
                    stream.write(content, 0, content.length);
                }
            }
        }
        byte[] digest = Md5Digest.digest(stream.toArray());
        stream.close();
        return digest;
    }
}
