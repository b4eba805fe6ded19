/*
 * Reads a catalog script once, in the private constructor, by scanning it with two regular
 * expressions rather than parsing it as XML. Each matched element's attributes are unescaped and
 * sorted into the info map, the column, input or output lists, or the operationName. Documents are
 * made only through the nested Builder, whose constructor parses the script and whose setSchema
 * fills the one field the text does not give. The getters hand out the held maps and lists
 * themselves.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A table or procedure script of the catalog, read: its info attributes, its columns (attr), its
 * inputs and outputs, and the operationName it sets.
 */
public class RsdDocument {

  /**
   * Matches an opening or self-closing tag of the five kinds, with a blank after the name; group 1
   * is the tag and group 2 its attribute text, taken lazily up to the first '>'.
   */
  private static final Pattern ELEMENT = Pattern.compile("<(\\w+:info|attr|input|output|rsb:set)\\s([^>]*?)/?>");
  /**
   * Name="value" pairs; names may hold word characters, ':' and '#', and a value cannot hold a
   * double quote, so a quote inside one must be written as &quot;.
   */
  private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:#]+)=\"([^\"]*)\"");

  private final String fileName;
  private String schema;
  private final Map<String, String> info = new LinkedHashMap<>();
  private final List<Map<String, String>> columns = new ArrayList<>();
  private final List<Map<String, String>> inputs = new ArrayList<>();
  private final List<Map<String, String>> outputs = new ArrayList<>();
  private String operationName;

  private RsdDocument(String fileName, String script) {
    this.fileName = fileName;
    Matcher m = ELEMENT.matcher(script);
    while (m.find()) {
      Map<String, String> attributes = new LinkedHashMap<>();
      Matcher a = ATTRIBUTE.matcher(m.group(2));
      while (a.find()) {
        // &amp; is replaced last, so &amp;lt; becomes the text &lt; and not '<'.
        attributes.put(a.group(1), a.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
      }
      String tag = m.group(1);
      // Any prefix before :info is accepted; several info tags merge into one map, a repeated name
      // keeping the later value.
      if (tag.endsWith(":info")) {
        info.putAll(attributes);
      } else if (tag.equals("attr")) {
        columns.add(attributes);
      } else if (tag.equals("input")) {
        inputs.add(attributes);
      } else if (tag.equals("output")) {
        outputs.add(attributes);
      } else if ("operationName".equals(attributes.get("attr"))) {
        operationName = attributes.get("value");
      }
    }
  }

  public String getFileName() {
    return fileName;
  }

  public String getTitle() {
    return info.get("title");
  }

  public String getSchema() {
    return schema;
  }

  /** An info attribute, its name matched ignoring case. */
  public String getInfo(String name) {
    // Scans in script order, so of two names differing only in case the first one met is returned.
    for (Map.Entry<String, String> e : info.entrySet()) {
      if (e.getKey().equalsIgnoreCase(name)) {
        return e.getValue();
      }
    }
    return null;
  }

  public Map<String, String> getInfo() {
    return info;
  }

  public List<Map<String, String>> getColumns() {
    return columns;
  }

  public List<Map<String, String>> getInputs() {
    return inputs;
  }

  public List<Map<String, String>> getOutputs() {
    return outputs;
  }

  public String getOperationName() {
    return operationName;
  }

  /**
   * Its constructor is package-private, so builders are made within this package, as
   * RsdFiles.newBuilder does after finding the script.
   */
  public static class Builder {

    private final RsdDocument document;

    Builder(String fileName, String script) {
      document = new RsdDocument(fileName, script);
    }

    public void setSchema(String schema) {
      document.schema = schema;
    }

    public RsdDocument build() {
      return document;
    }
  }
}
