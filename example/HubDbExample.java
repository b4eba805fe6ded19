import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connects to a running HubDB stand-in (its address is the first argument, by default
 * http://127.0.0.1:8089/) and runs the driver's calls on it, printing what comes back.
 */
public class HubDbExample {

  public static void main(String[] args) throws SQLException {
    System.setProperty("hubdb.apiBaseUrl", args.length > 0 ? args[0] : "http://127.0.0.1:8089/");
    try (Connection c = DriverManager.getConnection(
        "jdbc:hubdb:AuthScheme=PrivateApp;PrivateAppToken=pat-test-token;OAuthClientId=test-client-id;CallbackURL=http://localhost:33333")) {
      System.out.println("Test connection: " + c.isValid(10));
      DatabaseMetaData md = c.getMetaData();
      print("Schemas", md.getSchemas());
      print("Tables", md.getTables(null, null, null, null));
      print("Columns of Draft.Products", md.getColumns(null, "Draft", "Products", null));
      print("Procedures", md.getProcedures(null, null, null));
      Statement st = c.createStatement();
      print("Products over 10, newest first", st.executeQuery(
          "SELECT Name, Price, Category FROM Draft.Products WHERE Price > 10 ORDER BY CreatedAt DESC LIMIT 3"));
      PreparedStatement insert = c.prepareStatement("INSERT INTO Draft.Products (Name, Price, Active) VALUES (?, ?, ?)");
      insert.setString(1, "Drill");
      insert.setDouble(2, 44.5);
      insert.setBoolean(3, true);
      System.out.println("Inserted: " + insert.executeUpdate());
      ResultSet keys = insert.getGeneratedKeys();
      keys.next();
      long id = keys.getLong(1);
      PreparedStatement update = c.prepareStatement("UPDATE Draft.Products SET Price = 39.9 WHERE Id = ?");
      update.setLong(1, id);
      System.out.println("Updated: " + update.executeUpdate());
      PreparedStatement row = c.prepareStatement("SELECT Id, Name, Price, Active FROM Draft.Products WHERE Id = ?");
      row.setLong(1, id);
      print("The new row", row.executeQuery());
      PreparedStatement delete = c.prepareStatement("DELETE FROM Draft.Products WHERE Id = ?");
      delete.setLong(1, id);
      System.out.println("Deleted: " + delete.executeUpdate());
      print("Owners", st.executeQuery("SELECT FirstName, LastName, Email FROM Owners"));
      print("Days between creation and update", st.executeQuery("SELECT Name, DATEDIFF('day', CreatedAt, UpdatedAt) AS Days FROM Draft.Products"));
      print("Cheapest price", st.executeQuery("SELECT MIN(Price) AS Cheapest FROM Draft.Products"));
      print("Rows two and three by price", st.executeQuery("SELECT Name, Price FROM Draft.Products ORDER BY Price LIMIT 2 OFFSET 1"));
      CallableStatement publish = c.prepareCall("{call PublishTable(?)}");
      publish.setString(1, "Makers");
      print("PublishTable Makers", publish.executeQuery());
      print("Published tables", md.getTables(null, "Published", null, null));
      CallableStatement export = c.prepareCall("EXEC Published.ExportTable(?)");
      export.setString(1, "Makers");
      print("ExportTable Makers", export.executeQuery());
      print("Authorization URL", c.createStatement().executeQuery("EXEC GetOAuthAuthorizationURL"));
    }
  }

  private static void print(String title, ResultSet rs) throws SQLException {
    System.out.println("== " + title);
    ResultSetMetaData meta = rs.getMetaData();
    while (rs.next()) {
      StringBuilder line = new StringBuilder();
      for (int i = 1; i <= Math.min(meta.getColumnCount(), 6); i++) {
        line.append(i > 1 ? " | " : "").append(meta.getColumnLabel(i)).append('=').append(rs.getString(i));
      }
      System.out.println(line);
    }
  }
}
