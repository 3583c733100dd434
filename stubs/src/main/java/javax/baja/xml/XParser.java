// Stand-in for the host's XML parser: parses a stream with the JDK's SAX parser into an XElem
// tree (element names, attributes in document order, child elements; text is not kept).
package javax.baja.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class XParser
{
  public static XParser make(InputStream in)
  {
    return new XParser(in);
  }

  private XParser(InputStream in)
  {
    this.in = in;
  }

  /** Parses the whole stream, closes it and returns the root element. */
  public XElem parse()
    throws IOException
  {
    final Deque<XElem> stack = new ArrayDeque<>();
    final XElem[] root = new XElem[1];
    try (InputStream is = in)
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(false);
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      SAXParser parser = factory.newSAXParser();
      parser.parse(new InputSource(is), new DefaultHandler()
      {
        public void startElement(String uri, String localName, String qName, Attributes attributes)
        {
          XElem elem = new XElem(qName);
          for (int i = 0; i < attributes.getLength(); i++)
            elem.addAttr(attributes.getQName(i), attributes.getValue(i));
          if (stack.isEmpty()) root[0] = elem;
          else stack.peek().addContent(elem);
          stack.push(elem);
        }

        public void endElement(String uri, String localName, String qName)
        {
          stack.pop();
        }
      });
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("XML parse error: " + e.getMessage(), e);
    }
    if (root[0] == null) throw new IOException("XML parse error: no root element");
    return root[0];
  }

  private final InputStream in;
}
