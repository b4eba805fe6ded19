/*
 * Registers one driver instance with DriverManager when the class loads and turns JDBC URLs into
 * connections. A URL is claimed when, lower-cased, it starts with a long or a short data-source
 * prefix, either bare or after a product prefix from ProductRegistry. connect strips that prefix
 * and merges property-definition defaults, the caller's Properties and the parsed connection
 * string into one table, with later sources winning, before ConnectionRegistry and the
 * connection's session take over. getPropertyInfo reports each supported property, taking its
 * value from the URL first, then the given Properties, then a built-in default.
 */
package EvriRen;

import cdata.jdbc.hubdb.HubDBConnection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Implements java.sql.Driver on top of BaseDriver, from which it inherits validatePropertyName.
 * The class declares no instance fields of its own, so the one registered instance serves every
 * connect call. Only the static runtimeKey carries configuration from one call to the next.
 */
public class HubDBDriver
  extends BaseDriver
  implements Driver
{
  /**
   * Refers to the same array object as ProductRegistry.productPrefixes, not to a copy, so both see
   * the same entries. Every URL loop in this class starts at index 1, so entry 0 is never tried as
   * a product prefix.
   */
  private static final String[] productPrefixes = ProductRegistry.productPrefixes;
  
  /**
   * When non-null, connect writes this value as rtk only if the merged table has no rtk or an
   * empty one, so a non-empty rtk already merged from the URL or Properties wins. Because the
   * field is static and public, setting it affects every later connect on every instance.
   */
  public static String runtimeKey;
  
  /**
   * Runs once, when the class is initialised (for example by Class.forName), so loading the class
   * is enough for DriverManager to offer this driver for matching URLs.
   */
  static
  {
    try
    {
      java.sql.DriverManager.registerDriver(new HubDBDriver());
    }
    catch (SQLException ex)
    {
      // Wrapping the SQLException makes class initialisation fail instead of leaving the class
      // loaded but unregistered. Under standard JVM rules, later uses of the class then get
      // NoClassDefFoundError.
      throw new ExceptionInInitializerError(ex);
    }
  }
  
  /**
   * Decides whether this driver claims a URL. connect calls it first, and DriverManager uses the
   * answer to pick a driver. Only the prefix is compared, and against the lower-cased URL, so a
   * prefix typed in upper or mixed case still matches.
   */
  @Override
  public boolean acceptsURL(String url)
    throws SQLException
  {
    // Read on every call rather than cached, so a change to the setting applies to the next URL
    // checked. Boolean.parseBoolean yields true only for the text true in any case. Any other
    // text, or the default false, keeps the short prefix accepted.
    boolean useCDataPrefixOnly = Boolean.parseBoolean(SettingsUtil.getSetting("cdata.jdbc.useCDataPrefixOnly", "false"));
    // Null and empty URLs are rejected before toLowerCase, which would throw a
    // NullPointerException on null.
    if (url == null) {
      return false;
    }
    if (url.isEmpty()) {
      return false;
    }
    String lowerUrl = url.toLowerCase();
    // The long prefix is always accepted here. The short prefix is accepted only while the setting
    // read above is false.
    if ((lowerUrl.startsWith("jdbc:cdata:hubdb:")) || (
      (!useCDataPrefixOnly) && (lowerUrl.startsWith("jdbc:hubdb:")))) {
      return true;
    }
    // For each product prefix p, the URL must start with p, a colon, and then the long or the
    // short form. Both forms are tested here without consulting the setting. The first hit returns
    // true.
    for (int i = 1; i < productPrefixes.length; i++) {
      if ((lowerUrl.startsWith(productPrefixes[i] + ":" + "jdbc:cdata:hubdb:")) || 
        (lowerUrl.startsWith(productPrefixes[i] + ":" + "jdbc:hubdb:"))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Builds the additional accepted property names, all in lower case. connect uses the list twice:
   * to extend the set of names that validation accepts, and to copy each of these names from the
   * caller's Properties into the merged table with no default. A new list is built on every call,
   * so a caller may change it freely.
   */
  private static ArrayList<String> getExtraPropertyNames()
  {
    ArrayList<String> list = new ArrayList();
    list.add("allownormalizebitasbool");
    list.add("allowreadonlycolumnsinupdate");
    list.add("appendzerosuffixtodecimal");
    list.add("booleanasbit");
    list.add("booleancolumnsize");
    list.add("cachecommandtimeout");
    list.add("cachedbhaspoolingenabled");
    list.add("cacheoptions");
    list.add("cacheschema");
    list.add("cachestatusconnection");
    list.add("cachestatusprovider");
    list.add("cachetransactionsize");
    list.add("charset");
    list.add("checkpromptmode");
    list.add("class");
    list.add("clientculture");
    list.add("connecttimeout");
    list.add("contentbidiformatstr");
    list.add("convertdatetimetogmt");
    list.add("culture");
    list.add("customizeddefaultcatalogname");
    list.add("customizeddefaultschemaname");
    list.add("customizedlog");
    list.add("database");
    list.add("datestringformat");
    list.add("datetimestringformat");
    list.add("dbtable");
    list.add("decimalroundingmode");
    list.add("defaultbinarysize");
    list.add("defaultcolumnsize");
    list.add("defaultdecimalprecision");
    list.add("defaultdecimalscale");
    list.add("defaultlongvarcharcolumnsize");
    list.add("defaulttimestampscale");
    list.add("disabletelemetry");
    list.add("driver");
    // connect writes this key itself for the config URL form. Listing it here also lets a caller
    // supply it without failing validation, and lets copyProperty pick it up from Properties.
    list.add("driverconfigonly");
    list.add("emptydatevalue");
    list.add("enabledscripttypes");
    list.add("enableexecspschemaonlyquery");
    list.add("enableloosecriteriaevaluation");
    list.add("enablemultipesyncs");
    list.add("enablepowerbicriteriamodifier");
    list.add("encalgo");
    list.add("enciv");
    list.add("enckey");
    list.add("enckeylen");
    list.add("excludeembeddedschemas");
    list.add("executestoredprocforschema");
    list.add("fetchsize");
    list.add("hideconnectionstringinlog");
    list.add("hidecustomerdatainexceptions");
    list.add("hideproperties");
    list.add("httpversion");
    list.add("identifierquotestring");
    list.add("ignoretypeerrors");
    list.add("ignoretypes");
    list.add("includespresultcolumns");
    list.add("includesynonyms"); 
    list.add("invariantdecimalstring");
    list.add("jar");
    list.add("javatruststorepassword");
    list.add("javatruststorepath");
    list.add("javatruststoreprovider");
    list.add("javatruststoretype");
    list.add("jdbcdriverclassname");
    list.add("jdbcurl");
    list.add("logprefix");
    list.add("maxbinarysize");
    list.add("maxkeycolumnsize");
    list.add("maxprecision");
    list.add("maxthreads");
    list.add("metadatabidiformatstr");
    list.add("metadatasources");
    list.add("minimumdatetime");
    list.add("oauthencryptkey");
    list.add("oauthgranttype");
    list.add("oauthrefreshcontext");
    list.add("odadriverclass");
    list.add("odajndiname");
    list.add("odapassword");
    list.add("odapropertyconfigid");
    list.add("odaurl");
    list.add("odauser");
    list.add("oemkey");
    list.add("password");
    list.add("platformsslvalidatormode");
    list.add("pli");
    list.add("preferreddateformats");
    list.add("preferredtimeformats");
    list.add("preloaddatalocation");
    list.add("prompt");
    list.add("providerpermissions");
    list.add("pwd");
    list.add("query");
    list.add("querycache");
    list.add("queryenginemode");
    list.add("refreshmetadataonschemadiscovery");
    list.add("remarksreporting");
    list.add("replaceinvaliddateswithnull");
    list.add("replaceinvalidvalueswithnull");
    list.add("replicateignoredeletederrors");
    list.add("replicateinterval");
    list.add("replicatestartdate");
    list.add("reportmetadataexceptions");
    list.add("returncatalog");
    list.add("returnschema");
    list.add("returnviewsastables");
    list.add("rowsetbuffer");
    list.add("schemacacheduration");
    list.add("selectmethod");
    // The dot survives normalisation, which removes only spaces and underscores. A supplied key
    // such as Serialization.Format therefore becomes serialization.format and matches this entry.
    list.add("serialization.format");
    list.add("setbigstringtryclob");
    list.add("sqldbmsname"); 
    list.add("sslcert");
    list.add("supportaccesslinkedmode");
    list.add("supportenhancedsql");
    list.add("supportnativedatatype");
    list.add("supportscatalogsintabledefinitions");
    list.add("supportsschemasintabledefinitions");
    list.add("testpooledconnection");
    list.add("throwskeynotfound");
    list.add("timestringformat");
    list.add("tokenstorecontext");
    list.add("transactionasbatch");
    list.add("uid");
    list.add("url");
    list.add("usecacheinaccesslinkedmode");
    list.add("usecolumnlabelascolumnname");
    list.add("useinternalsecurityapi");
    list.add("useplatformsslvalidator");
    list.add("user");
    list.add("useragent");
    list.add("userid");
    list.add("username");
    list.add("userviewsschemaname");
    list.add("validatestoredprocedureparameters");
    list.add("webservertimeout");
    return list;
  }
  
  /**
   * Returns null for URLs this driver does not claim, as the JDBC contract requires so that
   * DriverManager can try other drivers. Otherwise it isolates the connection details after the
   * prefix and builds the merged and the given-value tables. It registers both with
   * ConnectionRegistry and returns a new connection whose session has been initialised with this
   * driver and the normalised Properties.
   */
  @Override
  public Connection connect(String url, Properties info)
    throws SQLException
  {
    if (!acceptsURL(url)) {
      return null;
    }
    // Names accepted when validation is on. Each is lower case with no spaces or underscores, the
    // same form that supplied keys take after normalisation. The extra names are added to this set
    // below.
    HashSet<String> knownProperties = new HashSet();
    knownProperties.add("authscheme");
    knownProperties.add("autocache");
    knownProperties.add("batchsize");
    knownProperties.add("browsableschemas");
    knownProperties.add("cacheconnection");
    knownProperties.add("cachedriver");
    knownProperties.add("cachelocation");
    knownProperties.add("cachemetadata");
    knownProperties.add("cachetolerance");
    knownProperties.add("callbackurl");
    knownProperties.add("connectionlifetime");
    knownProperties.add("connectonopen");
    knownProperties.add("firewallautodetect");
    knownProperties.add("firewallpassword");
    knownProperties.add("firewallport");
    knownProperties.add("firewallserver");
    knownProperties.add("firewalltype");
    knownProperties.add("firewalluser");
    knownProperties.add("generateschemafiles");
    knownProperties.add("initiateoauth");
    knownProperties.add("location");
    knownProperties.add("logfile");
    knownProperties.add("logmodules");
    knownProperties.add("maxlogfilecount");
    knownProperties.add("maxlogfilesize");
    knownProperties.add("maxrows");
    knownProperties.add("oauthaccesstoken");
    knownProperties.add("oauthclientid");
    knownProperties.add("oauthclientsecret");
    knownProperties.add("oauthexpiresin");
    knownProperties.add("oauthrefreshtoken");
    knownProperties.add("oauthsettingslocation");
    knownProperties.add("oauthtokentimestamp");
    knownProperties.add("oauthverifier");
    knownProperties.add("offline");
    knownProperties.add("other");
    knownProperties.add("pagesize");
    knownProperties.add("poolidletimeout");
    knownProperties.add("poolmaxsize");
    knownProperties.add("poolminsize");
    knownProperties.add("poolwaittime");
    knownProperties.add("privateapptoken");
    knownProperties.add("proxyauthscheme");
    knownProperties.add("proxyautodetect");
    knownProperties.add("proxyexceptions");
    knownProperties.add("proxypassword");
    knownProperties.add("proxyport");
    knownProperties.add("proxyserver");
    knownProperties.add("proxyssltype");
    knownProperties.add("proxyuser");
    knownProperties.add("pseudocolumns");
    knownProperties.add("readonly");
    // A URL that sets rtk to a non-empty value suppresses the static runtimeKey fallback applied
    // further down.
    knownProperties.add("rtk");
    knownProperties.add("scope");
    knownProperties.add("sslservercert");
    knownProperties.add("tables");
    knownProperties.add("timeout");
    knownProperties.add("useconnectionpooling");
    knownProperties.add("usedisplaynames");
    knownProperties.add("userdefinedviews");
    knownProperties.add("verbosity");
    knownProperties.add("views");
    
    // Fetched once, because the same list is used twice: here to widen the accepted names, and
    // again below to copy these names from Properties.
    ArrayList<String> extraPropertyNames = getExtraPropertyNames();
    for (String name : extraPropertyNames) {
      knownProperties.add(name);
    }
    // Stays null unless a product prefix matches. While it is null, the code further down falls
    // back to the generic jdbc definitions and filters them by isEnabled.
    PropertyDefinitions defs = null;
    String connectionDetails = "";
    boolean isConfigOnly = false;
    // The config form is tested first because it also starts with the long prefix. It sets
    // isConfigOnly and accepts empty details, unlike the plain long form below.
    if (url.toLowerCase().startsWith("jdbc:cdata:hubdb:config:"))
    {
      connectionDetails = url.substring("jdbc:cdata:hubdb:config:".length());
      isConfigOnly = true;
    }
    else if ((url.toLowerCase().startsWith("jdbc:cdata:hubdb:")) && (url.length() > "jdbc:cdata:hubdb:".length()))
    {
      // Reached only when at least one character follows the prefix. A URL that is only a prefix
      // falls through to the product loop, matches nothing there, and leaves connectionDetails
      // empty.
      connectionDetails = url.substring("jdbc:cdata:hubdb:".length());
    }
    else if ((url.toLowerCase().startsWith("jdbc:hubdb:")) && (url.length() > "jdbc:hubdb:".length()))
    {
      connectionDetails = url.substring("jdbc:hubdb:".length());
    }
    else
    {
      // Here the URL must carry a product prefix. For each product prefix the short form is tested
      // before the long one. The first match strips the prefix, loads that product's definitions
      // and stops the loop.
      String lowerUrl = url.toLowerCase();
      for (int i = 1; i < productPrefixes.length; i++)
      {
        String prefix = productPrefixes[i] + ":" + "jdbc:hubdb:";
        String cdataPrefix = productPrefixes[i] + ":" + "jdbc:cdata:hubdb:";
        if (lowerUrl.startsWith(prefix))
        {
          connectionDetails = url.substring(prefix.length());
          defs = ProductRegistry.getDefinitions(productPrefixes[i]);
          break;
        }
        if (lowerUrl.startsWith(cdataPrefix))
        {
          connectionDetails = url.substring(cdataPrefix.length());
          defs = ProductRegistry.getDefinitions(productPrefixes[i]);
          break;
        }
      }
    }
    // A leading novalidation: turns off name checks for both the Properties keys and the parsed
    // URL keys. The test is case-sensitive and runs after the prefix is removed. For example, a
    // URL of the short prefix followed by novalidation:Timeout=5 leaves Timeout=5 as the details.
    boolean validatePropertyNames = true;
    if (connectionDetails.startsWith("novalidation:"))
    {
      validatePropertyNames = false;
      connectionDetails = connectionDetails.substring("novalidation:".length());
    }
    // caseInsensitiveProps keeps the normalised Properties. copyProperty looks up values in it,
    // and session.init receives it once the connection exists.
    Properties caseInsensitiveProps = new Properties();
    Hashtable combined = new Hashtable();
    Hashtable givenValues = new Hashtable();
    // the passed Properties are only merged when no registered connection matches the details
    if (ConnectionRegistry.getInstance().find(connectionDetails) == null) {
      for (Iterator iterator = info.keySet().iterator(); iterator.hasNext();)
      {
        String key = (String)iterator.next();
        // Keys lose their spaces and are lower-cased. Unless the result then starts with
        // _persist_, their underscores are also removed. So Auth Scheme becomes authscheme and
        // OAuth_Client_Id becomes oauthclientid, while _Persist_Token becomes _persist_token with
        // its underscores kept.
        String normKey = key.replace(" ", "").toLowerCase();
        if (!normKey.startsWith("_persist_"))
        {
          normKey = normKey.replace("_", "");
          if (validatePropertyNames) {
            // Keys starting with _persist_ skip validation entirely. validatePropertyName decides
            // what an unknown name means. Anything it throws leaves connect directly, because this
            // loop runs outside the try block below.
            validatePropertyName(knownProperties, normKey.toLowerCase());
          }
        }
        // caseInsensitiveProps and givenValues both receive every normalised key. combined receives
        // it here only when a product prefix supplied defs; otherwise combined is filled later,
        // through copyProperty, from the definitions.
        caseInsensitiveProps.put(normKey, info.get(key));
        givenValues.put(normKey, info.get(key));
        if (defs != null) {
          // Only when product definitions were found is each supplied value written into combined
          // here, ahead of the definition pass below.
          putPropertyValue(combined, normKey, caseInsensitiveProps.get(normKey));
        }
      }
      // true means the generic jdbc definitions are in use, and the copy loop below then skips
      // rows whose isEnabled is false. Product definitions are copied in full, whatever isEnabled
      // reports.
      boolean isJDBCInformed = true;
      if (defs != null) {
        isJDBCInformed = false;
      } else {
        defs = ProductRegistry.getDefinitions("jdbc");
      }
      // Thrown outside the try block, so this exception reaches the caller as it is, without
      // passing through toSQLException.
      if (defs == null) {
        throw new SQLException("No property definitions found for product: jdbc");
      }
      // Walks the definitions as a cursor, one row per property: field 0 holds the name and field
      // 3 the default. copyProperty takes the Properties value under the lower-cased name when
      // present, and otherwise the default. So a supplied value beats the default, and a null
      // default keeps the key out of combined.
      while (defs.next())
      {
        if (!isJDBCInformed || defs.isEnabled()) {
          copyProperty(combined, defs.getField(0), caseInsensitiveProps, defs.getField(0).toLowerCase(), defs.getField(3));
        }
      }
      // These names have no default, so through this loop they enter combined only when the caller
      // supplied them.
      for (String prop : extraPropertyNames) {
        copyProperty(combined, prop, caseInsensitiveProps, prop.toLowerCase(), null);
      }
    }
    try
    {
      // Values parsed from the connection string are written after the Properties values, so on a
      // duplicate key the URL value overwrites the Properties value in both combined and
      // givenValues. Keys are normalised the same way as the Properties keys, but values are
      // trimmed.
      String connectionString = DriverUtils.resolveConnectionString(connectionDetails);
      
      // Parsing runs whether or not the registry already matched the details, so parsed URL values
      // reach both combined and givenValues in every case.
      Hashtable<String, String> parsedValues = ConnectionStringParser.parse(connectionString);
      Enumeration<String> keys = parsedValues.keys();
      while (keys.hasMoreElements())
      {
        String key = keys.nextElement();
        // For example, a parsed key ' Page Size ' with value ' 500 ' is stored as pagesize with
        // value 500.
        String value = parsedValues.get(key).trim();
        String normKey = key.replace(" ", "").toLowerCase();
        if (!normKey.startsWith("_persist_"))
        {
          normKey = normKey.replace("_", "");
          if (validatePropertyNames) {
            validatePropertyName(knownProperties, normKey.toLowerCase());
          }
        }
        combined.put(normKey, value);
        givenValues.put(normKey, value);
      }
      // Example: with runtimeKey set and the URL giving RTK= (empty after trimming), the empty
      // entry in combined is replaced by runtimeKey, while a non-empty rtk already there is kept.
      // givenValues is left alone, so the fallback appears only among the merged values.
      if ((runtimeKey != null) && ((combined.get("rtk") == null) || (combined.get("rtk").toString().isEmpty()))) {
        combined.put("rtk", runtimeKey);
      }
      // Written after parsing, so the config form overrides any DriverConfigOnly value the caller
      // supplied. The override applies to combined only; givenValues is not changed.
      if (isConfigOnly) {
        combined.put("DriverConfigOnly".toLowerCase(), "true");
      }
      // The registry receives both maps: combined holds the merged values, defaults included, and
      // givenValues holds only the values the caller actually supplied.
      MergedConnectionSettings settings = ConnectionRegistry.getInstance().create("JDBC Driver", connectionString, combined, givenValues);
      
      // The connection is built only from the settings object the registry returned, not from
      // combined directly.
      HubDBConnection connection = new HubDBConnection(settings);
      // The session is initialised after the connection exists and before it is returned,
      // receiving this driver and the normalised Properties. setUrl then stores the URL exactly as
      // the caller passed it, not lower-cased.
      ConnectionSession session = (ConnectionSession)DriverUtils.getSession(connection);
      session.init(this, caseInsensitiveProps);
      session.setUrl(url);
      return connection;
    }
    catch (Exception ex)
    {
      // Any exception raised while resolving, parsing, registering or building the connection is
      // converted by DriverUtils.toSQLException before it is thrown.
      throw DriverUtils.toSQLException(ex);
    }
  }
  
  /**
   * Reports major version 26; getMinorVersion below reports 0.
   */
  @Override
  public int getMajorVersion()
  {
    return 26;
  }
  
  @Override
  public int getMinorVersion()
  {
    return 0;
  }
  
  /**
   * Describes the supported connection properties, as tools do when building connection dialogs,
   * and does not call acceptsURL first. For a product-prefixed URL it returns that product's
   * definitions unchanged. Otherwise it parses the connection string and, for each property in a
   * fixed list, reports the URL value if present, else the value in info under the lower-case
   * name, else a built-in default. Each entry also carries a description, a required flag and any
   * fixed choices.
   */
  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    throws SQLException
  {
    // A null info is replaced by an empty Properties, so every lookup below falls back to its
    // default.
    if (info == null) {
      info = new Properties();
    }
    String connectionDetails = "";
    // Here the config: marker is removed regardless of case, and no config-only flag is recorded
    // as connect does.
    if ((url.toLowerCase().startsWith("jdbc:cdata:hubdb:")) && (url.length() > "jdbc:cdata:hubdb:".length()))
    {
      connectionDetails = url.substring("jdbc:cdata:hubdb:".length());
      // The ":config:" form that connect accepts.
      if (connectionDetails.toLowerCase().startsWith("config:"))
      {
        connectionDetails = connectionDetails.substring("config:".length());
      }
    }
    else if ((url.toLowerCase().startsWith("jdbc:hubdb:")) && (url.length() > "jdbc:hubdb:".length()))
    {
      connectionDetails = url.substring("jdbc:hubdb:".length());
    }
    else
    {
      // A matching product prefix returns at once with that product's definitions, so info and any
      // URL values are ignored for such URLs. Both forms are tested for each prefix, and the first
      // prefix that matches wins.
      String lowerUrl = url.toLowerCase();
      for (int i = 1; i < productPrefixes.length; i++) {
        if ((lowerUrl.startsWith(productPrefixes[i] + ":" + "jdbc:hubdb:")) || 
          (lowerUrl.startsWith(productPrefixes[i] + ":" + "jdbc:cdata:hubdb:"))) {
          return toPropertyInfos(ProductRegistry.getDefinitions(productPrefixes[i]));
        }
      }
    }
    // A leading "novalidation:" is removed before parsing, as connect removes it.
    if (connectionDetails.startsWith("novalidation:"))
    {
      connectionDetails = connectionDetails.substring("novalidation:".length());
    }
    // Stays empty unless parsing runs. In that case every listed property falls back to info or
    // its default.
    Hashtable<String, String> props = new Hashtable();
    // Parsing runs only when the URL itself starts with the short or long prefix exactly as
    // written in lower case. Failures in resolving or parsing become a SQLException through
    // toSQLException.
    if ((url != null) && 
      ((url.startsWith("jdbc:hubdb:")) || (url.startsWith("jdbc:cdata:hubdb:")))) {
      try
      {
        props = ConnectionStringParser.parse(DriverUtils.resolveConnectionString(connectionDetails));
      }
      catch (Exception e)
      {
        throw DriverUtils.toSQLException(e);
      }
    }
    // Maps each lower-case, space-free key to a placeholder that holds the URL value. A listed
    // property with the same lower-case name reuses that placeholder. URL keys that match no
    // listed property are never reported.
    Hashtable<String, ConnectionProperty> urlProperties = new Hashtable();
    Enumeration<String> keys = props.keys();
    while (keys.hasMoreElements())
    {
      String key = keys.nextElement();
      // The entry holds the trimmed value and is keyed by the original key with spaces removed
      // and lower-cased, as the lookups below use lowercase names.
      String trimmedValue = props.get(key).trim();
      String normKey = key.replace(" ", "").toLowerCase();
      // The placeholder keeps the original key as its name, with required false and no description
      // or choices. All four are overwritten when a listed property claims it, so only the value
      // survives.
      urlProperties.put(normKey, new ConnectionProperty(key, trimmedValue, false, null, null));
    }
    // Holds the entries in the order the blocks below add them, which is also the order callers
    // receive.
    List<ConnectionProperty> infos = new ArrayList();
    
    // Scratch variables shared by every block below. Each block reassigns all six before use, so
    // nothing carries over from one property to the next.
    String name = "";
    String value = "";
    String description = "";
    String[] choices = null;
    boolean isRequired = false;
    String param = "";
    
    // Every block follows the same pattern. It sets the display name, reads the value from info
    // under the lower-case name with a default, and sets description, choices and the required
    // flag. It then takes the URL placeholder if one exists. A new block must keep param equal to
    // name.toLowerCase(), because both lookups use that key.
    name = "AuthScheme";
    // Properties.getProperty returns the default when the key is absent or its value is not a
    // String. Keys in info are matched exactly, so an entry written as AuthScheme in info is not
    // seen by this lookup.
    value = info.getProperty("authscheme","OAuth").toString();
    description = "The type of authentication to use when connecting to HubDB.";
    // Splitting on commas gives the allowed values. OAuth,PrivateApp yields two choices, so they
    // are kept.
    choices = "OAuth,PrivateApp".split(",");
    isRequired = false;
    param = name.toLowerCase();
    ConnectionProperty cp;
    // A URL value takes precedence: the placeholder keeps its value and receives this block's
    // name, description, required flag and choices. For example, a URL containing
    // AuthScheme=PrivateApp reports PrivateApp even when info says OAuth.
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      // A one-element array is reported as no choices. ''.split(',') yields one empty string,
      // length 1, so free-text properties report null choices.
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Reported with required set to true. The value comes from the URL or info, and is empty
    // otherwise.
    name = "PrivateAppToken";
    value = info.getProperty("privateapptoken", "").toString();
    description = "Private App Token for a custom app.";
    choices = "".split(",");
    isRequired = true;
    param = name.toLowerCase();
    
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Three fixed choices, with the default OFF among them. This method does not check the
    // reported value against the list.
    name = "InitiateOAuth";
    value = info.getProperty("initiateoauth", "OFF").toString();
    description = "Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.";
    choices = "OFF,REFRESH,GETANDREFRESH".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Free-text property, so its choices collapse to null. The default is the empty string rather
    // than null.
    name = "OAuthClientId";
    value = info.getProperty("oauthclientid", "").toString();
    description = "Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthClientSecret";
    value = info.getProperty("oauthclientsecret", "").toString();
    description = "Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthAccessToken";
    value = info.getProperty("oauthaccesstoken", "").toString();
    description = "Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default path is returned exactly as written. Nothing here expands its environment-style
    // placeholder or checks that the file exists.
    name = "OAuthSettingsLocation";
    value = info.getProperty("oauthsettingslocation", "%APPDATA%\\Acme\\HubDB Data Provider\\OAuthSettings.txt").toString();
    description = "Specifies the location of the settings file where OAuth values are saved.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CallbackURL";
    value = info.getProperty("callbackurl", "").toString();
    description = "Identifies the URL users return to after authenticating to HubDB via OAuth (Custom OAuth applications only).";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Scope";
    value = info.getProperty("scope", "").toString();
    description = "Specifies the scope of the authenticating user's access to the application, to ensure they get appropriate access to data.  If a custom OAuth application is needed, this is generally specified at the time the application is created.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthVerifier";
    value = info.getProperty("oauthverifier", "").toString();
    description = "Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthRefreshToken";
    value = info.getProperty("oauthrefreshtoken", "").toString();
    description = "Specifies the OAuth refresh token used to request a new access token after the original has expired.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthExpiresIn";
    value = info.getProperty("oauthexpiresin", "").toString();
    description = "Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "OAuthTokenTimestamp";
    value = info.getProperty("oauthtokentimestamp", "").toString();
    description = "Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "SSLServerCert";
    value = info.getProperty("sslservercert", "").toString();
    description = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "FirewallAutoDetect";
    value = info.getProperty("firewallautodetect", "False").toString();
    description = "TBD.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Four choices are reported, and the default NONE is the first of them.
    name = "FirewallType";
    value = info.getProperty("firewalltype", "NONE").toString();
    description = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
    choices = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "FirewallServer";
    value = info.getProperty("firewallserver", "").toString();
    description = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Defaults are strings. This one is reported as the text 0, and nothing in this method parses
    // it as a port number.
    name = "FirewallPort";
    value = info.getProperty("firewallport", "0").toString();
    description = "Specifies the TCP port to be used for a proxy-based firewall.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "FirewallUser";
    value = info.getProperty("firewalluser", "").toString();
    description = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "FirewallPassword";
    value = info.getProperty("firewallpassword", "").toString();
    description = "Specifies the password of the user account authenticating to a proxy-based firewall.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ProxyAutoDetect";
    value = info.getProperty("proxyautodetect", "False").toString();
    description = "Specifies whether the provider checks your system proxy settings for existing proxy server configurations, rather than using a manually specified proxy server.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ProxyServer";
    value = info.getProperty("proxyserver", "").toString();
    description = "Identifies the hostname or IP address of the proxy server through which you want to route HTTP traffic.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default port is passed as the string 80.
    name = "ProxyPort";
    value = info.getProperty("proxyport", "80").toString();
    description = "Identifies the TCP port on your specified proxy server that has been reserved for routing HTTP traffic to and from the client.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Five proxy authentication choices are reported, with BASIC as the default.
    name = "ProxyAuthScheme";
    value = info.getProperty("proxyauthscheme", "BASIC").toString();
    description = "Specifies the authentication method the provider uses when authenticating to the proxy server specified in the ProxyServer connection property.";
    choices = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ProxyUser";
    value = info.getProperty("proxyuser", "").toString();
    description = "Provides the username of a user account registered with the proxy server specified in the ProxyServer connection property.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ProxyPassword";
    value = info.getProperty("proxypassword", "").toString();
    description = "Specifies the password of the user specified in the ProxyUser connection property.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Four SSL choices are reported, with AUTO as the default.
    name = "ProxySSLType";
    value = info.getProperty("proxyssltype", "AUTO").toString();
    description = "Specifies the SSL type to use when connecting to the proxy server specified in the ProxyServer connection property.";
    choices = "AUTO,ALWAYS,NEVER,TUNNEL".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ProxyExceptions";
    value = info.getProperty("proxyexceptions", "").toString();
    description = "Specifies a semicolon-separated list of destination hostnames or IPs that are exempt from connecting through the proxy server set in the ProxyServer connection property.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Logfile";
    value = info.getProperty("logfile", "").toString();
    description = "Specifies the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The value is reported as given, with no check here against the 1 to 5 range stated in the
    // description.
    name = "Verbosity";
    value = info.getProperty("verbosity", "1").toString();
    description = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "LogModules";
    value = info.getProperty("logmodules", "").toString();
    description = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default 100MB is reported as text and is not converted to bytes here.
    name = "MaxLogFileSize";
    value = info.getProperty("maxlogfilesize", "100MB").toString();
    description = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default -1 is reported as text, like every other default in this method.
    name = "MaxLogFileCount";
    value = info.getProperty("maxlogfilecount", "-1").toString();
    description = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Location";
    value = info.getProperty("location", "%APPDATA%\\Acme\\HubDB Data Provider\\Schema").toString();
    description = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "BrowsableSchemas";
    value = info.getProperty("browsableschemas", "").toString();
    description = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Tables";
    value = info.getProperty("tables", "").toString();
    description = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Views";
    value = info.getProperty("views", "").toString();
    description = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "AutoCache";
    value = info.getProperty("autocache", "False").toString();
    description = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CacheDriver";
    value = info.getProperty("cachedriver", "").toString();
    description = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CacheConnection";
    value = info.getProperty("cacheconnection", "").toString();
    description = "Specifies the connection string for the specified cache database.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CacheLocation";
    value = info.getProperty("cachelocation", "%APPDATA%\\Acme\\HubDB Data Provider").toString();
    description = "Specifies the path to the cache when caching to a file.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CacheTolerance";
    value = info.getProperty("cachetolerance", "600").toString();
    description = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Offline";
    value = info.getProperty("offline", "False").toString();
    description = "Gets the data from the specified cache database instead of live HubDB data.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "CacheMetadata";
    value = info.getProperty("cachemetadata", "False").toString();
    description = "Determines whether the provider caches table metadata to a file-based cache database.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "BatchSize";
    value = info.getProperty("batchsize", "0").toString();
    description = "Specifies the maximum number of rows included in each batch submitted during batch operations.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ConnectionLifeTime";
    value = info.getProperty("connectionlifetime", "0").toString();
    description = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "ConnectOnOpen";
    value = info.getProperty("connectonopen", "False").toString();
    description = "Specifies whether the provider establishes a connection to HubDB immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The choices keep their mixed case as listed, for example OnUse, and the default Never is
    // among them.
    name = "GenerateSchemaFiles";
    value = info.getProperty("generateschemafiles", "Never").toString();
    description = "Indicates the user preference as to when schemas should be generated and saved.";
    choices = "Never,OnUse,OnStart,OnCreate".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default -1 is reported as the string -1.
    name = "MaxRows";
    value = info.getProperty("maxrows", "-1").toString();
    description = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "Other";
    value = info.getProperty("other", "").toString();
    description = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The display name Pagesize lower-cases to pagesize, the same key that connect's known set
    // accepts.
    name = "Pagesize";
    value = info.getProperty("pagesize", "1000").toString();
    description = "Specifies the maximum number of records per page the provider returns when requesting data from HubDB.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "PoolIdleTimeout";
    value = info.getProperty("poolidletimeout", "60").toString();
    description = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "PoolMaxSize";
    value = info.getProperty("poolmaxsize", "100").toString();
    description = "Specifies the maximum number of connections allowed in the connection pool.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "PoolMinSize";
    value = info.getProperty("poolminsize", "1").toString();
    description = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "PoolWaitTime";
    value = info.getProperty("poolwaittime", "60").toString();
    description = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "PseudoColumns";
    value = info.getProperty("pseudocolumns", "").toString();
    description = "Specifies the pseudocolumns to expose as table columns, expressed as a string in the format 'TableName=ColumnName;TableName=ColumnName'.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Defaults pass through verbatim, so this one reads false in lower case while others read
    // False.
    name = "Readonly";
    value = info.getProperty("readonly", "false").toString();
    description = "Toggles read-only access to HubDB from the provider.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Only info or the URL supply this value. The static runtimeKey that connect falls back to is
    // not consulted here.
    name = "RTK";
    value = info.getProperty("rtk", "").toString();
    description = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default 60 is reported as text. The URL placeholder, when present, overrides it just as
    // for every other block.
    name = "Timeout";
    value = info.getProperty("timeout", "60").toString();
    description = "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    name = "UseConnectionPooling";
    value = info.getProperty("useconnectionpooling", "False").toString();
    description = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // The default is the text True.
    name = "UseDisplayNames";
    value = info.getProperty("usedisplaynames", "True").toString();
    description = "Show tables and columns with their display names/labels (true) or their API names (false).";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Last block of the fixed list. A new property needs its own block above the conversion loop
    // that follows.
    name = "UserDefinedViews";
    value = info.getProperty("userdefinedviews", "").toString();
    description = "Specifies a filepath to a JSON configuration file that defines custom views. The provider automatically detects and uses the views specified in this file.";
    choices = "".split(",");
    isRequired = false;
    param = name.toLowerCase();
    if (urlProperties.containsKey(param))
    {
      cp = urlProperties.get(param);
      cp.description = description;
      cp.name = name;
      cp.required = isRequired;
      cp.choices = (choices.length == 1 ? null : choices);
    }
    else
    {
      cp = new ConnectionProperty(name, value, isRequired, description, choices.length == 1 ? null : choices);
    }
    infos.add(cp);
    
    // Converts each collected entry to a DriverPropertyInfo, keeping the list order.
    List<DriverPropertyInfo> propInfo = new ArrayList();
    for (int i = 0; i < infos.size(); i++)
    {
      ConnectionProperty inf = infos.get(i);
      
      String propName = inf.name;
      // A property named user or password, in any letter case, is reported with one trailing space
      // appended to its name. Every other name passes unchanged.
      if (propName.equalsIgnoreCase("user"))
      {
        propName = propName + " ";
      }
      else if (propName.equalsIgnoreCase("password"))
      {
        propName = propName + " ";
      }
      propInfo.add(createPropertyInfo(propName, inf.value, inf.required, inf.description, inf.choices));
    }
    // Passing a zero-length array makes toArray allocate a result of exactly the right size.
    return propInfo.toArray(new DriverPropertyInfo[0]);
  }
  
  /**
   * Converts product definitions row by row into DriverPropertyInfo, reading the same fields from
   * every row: 0 the name, 3 the value, 4 the choices, 5 the description, 6 the required flag. The
   * cursor is advanced until next() returns false.
   */
  private DriverPropertyInfo[] toPropertyInfos(PropertyDefinitions defs)
  {
    List<DriverPropertyInfo> propInfo = new ArrayList();
    while (defs.next())
    {
      String choices = defs.getField(4);
      // Required only when field 6 equals true ignoring case, so True counts and yes does not.
      // Choices are split only when field 4 contains a comma: A,B gives two choices, while a
      // single value or an empty field gives null.
      propInfo.add(createPropertyInfo(defs.getField(0), defs.getField(3), defs.getField(6).equalsIgnoreCase("true"), defs.getField(5), 
        choices.indexOf(",") > -1 ? choices.split(",") : null));
    }
    return propInfo.toArray(new DriverPropertyInfo[propInfo.size()]);
  }
  
  /**
   * Copies one property from the normalised Properties into the merged table under propName,
   * preferring the supplied value over defaultval. Properties cannot hold null values, so a key
   * that is present always has a non-null value to convert.
   */
  private static void copyProperty(Hashtable h, String origPropName, Properties props, String propName, String defaultval)
  {
    Object val = props.get(propName);
    // When SettingsUtil.equalsIgnoreCase matches CustomizedLog, the value is stored as the object
    // it is, and only when supplied. No default applies to it.
    if (SettingsUtil.equalsIgnoreCase("CustomizedLog", propName))
    {
      if (props.containsKey(propName)) {
        h.put(propName, val);
      }
    }
    else if ((val instanceof InputStream)) {
      // InputStream values are stored as the stream object, because toString would not carry the
      // stream's content. This check comes before the presence test, and instanceof is false for
      // an absent key's null value.
      h.put(propName, val);
    } else if (props.containsKey(propName)) {
      // Any other supplied value is stored in its string form; for example, an Integer 5 becomes
      // 5.
      h.put(propName, val.toString());
    } else if (defaultval != null) {
      // For an absent key, a non-null default is stored. With a null default the key is left out
      // of h altogether.
      h.put(propName, defaultval);
    }
  }
  
  /**
   * Stores val under propName, keeping InputStream objects and converting anything else to a
   * string. val must be non-null, as it always is in connect, where it comes from the Properties
   * entry just written.
   */
  private static void putPropertyValue(Hashtable h, String propName, Object val)
  {
    if ((val instanceof InputStream)) {
      h.put(propName, val);
    } else {
      h.put(propName, val.toString());
    }
  }
  
  /**
   * Builds a DriverPropertyInfo field by field, so a null value and null choices are stored as
   * null.
   */
  private DriverPropertyInfo createPropertyInfo(String name, String val, boolean required, String description, String[] choices)
  {
    DriverPropertyInfo newInfo = new DriverPropertyInfo(name, null);
    newInfo.value = (val != null ? val.toString() : null);
    newInfo.required = required;
    newInfo.description = description;
    newInfo.choices = choices;
    return newInfo;
  }
  
  /**
   * Returns false, so the driver does not claim JDBC compliance to tools that ask.
   */
  @Override
  public boolean jdbcCompliant()
  {
    return false;
  }
  
  /**
   * Always throws SQLFeatureNotSupportedException, so no parent logger can be obtained from this
   * driver.
   */
  @Override
  public Logger getParentLogger()
    throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException("Not supported yet.");
  }
  
  /**
   * Public no-argument constructor used by the static initialiser to create the registered
   * instance. It does nothing itself.
   */
  public HubDBDriver()
    throws SQLException
  {}
  
  /**
   * Mutable holder for one property while getPropertyInfo runs. As a non-static inner class, each
   * instance keeps a reference to the enclosing driver. URL placeholders start with only a name
   * and a value, and their other fields are overwritten later.
   */
  class ConnectionProperty
  {
    public String name;
    public String value;
    public boolean required;
    public String description;
    public String[] choices;
    
    /**
     * Stores the arguments as given without checks. choices refers to the caller's array rather
     * than to a copy.
     */
    public ConnectionProperty(String name, String value, boolean required, String description, String[] choices)
    {
      this.name = name;
      this.value = value;
      this.required = required;
      this.description = description;
      this.choices = choices;
    }
  }
}
