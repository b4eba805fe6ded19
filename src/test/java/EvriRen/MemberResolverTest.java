/*
 * Resolves column members of table types through a resolver backed by in-memory table schemas. It
 * covers direct lookups, aliases, query scopes with renamed and wildcard columns, and the cases
 * that give null. A result is printed as type.member@database@schema so its origin can be
 * compared. The resolver loads a type's members once and keeps them, and a name matched in two
 * tables or two schemas gives null.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class MemberResolverTest {

  /**
   * Every column is a VARCHAR numbered in list order.
   */
  private static TableSchema table(String name, String... columns) {
    List<ColumnInfo> cols = new ArrayList<>();
    for (String c : columns) {
      cols.add(new ColumnInfo(cols.size(), "HubDB", "Draft", name, c, c, null, Types.VARCHAR, 0, 100, 0, 0,
          false, false, false, true, false, false, false, null, null, null));
    }
    return new TableSchema(name, "Draft", null, cols);
  }

  private static String full(MemberMetadata m) {
    return m == null ? null : m.getTypeName() + "." + m.getName() + "@" + m.getDatabase() + "@" + m.getSchema();
  }

  @Test
  void resolvesThroughScopesAliasesAndWildcards() throws Exception {
    TableSchema deals = table("Deals", "Id", "Name", "Amount");
    MemberResolver resolver = new MemberResolver(
        new TableMemberSource("HubDB", List.of(deals, table("Contacts", "Id", "Name", "Email"))), new EventLogger(null));
    TypeRef dealsType = new TypeRef("Deals", "HubDB", "Draft");
    // The lowercase names still find Contacts, and the result keeps the casing of the source.
    TypeRef contactsType = new TypeRef("contacts", "hubdb", "draft");
    assertEquals("Deals.Amount@HubDB@Draft", full(resolver.resolve(new MemberRequest(dealsType, "Amount"))));
    assertEquals("Deals.Name@HubDB@Draft",
        full(resolver.resolve(new MemberRequest(TypeRef.aliasOf("d", dealsType), "Name"))));

    // SELECT Email AS Mail, 1 AS One, * FROM Deals, Contacts
    TypeRef joined = new TypeRef("q", new TypeScope(List.of(new MemberDeclaration("Email", "Mail"),
        new Declaration("1", "One"), new WildcardDeclaration()), List.of(dealsType, contactsType)));
    // Mail is found through its declaration as Email, so the result names the underlying Contacts
    // column.
    assertEquals("Contacts.Email@HubDB@Draft", full(resolver.resolve(new MemberRequest(joined, "Mail"))));
    assertEquals("Deals.Amount@HubDB@Draft", full(resolver.resolve(new MemberRequest(joined, "Amount"))));
    // One is declared from the literal 1, which is not a column, so no member comes back.
    assertNull(resolver.resolve(new MemberRequest(joined, "One")));
    // A primitive type gives null for any member name asked here.
    assertNull(resolver.resolve(new MemberRequest(TypeRef.primitive("int"), "Name")));

    // a type is loaded once: a column listed later is not seen by this resolver
    deals.getColumns().add(table("Deals", "Stage").getColumns().get(0));
    assertNull(resolver.resolve(new MemberRequest(dealsType, "Stage")));
    assertEquals("Deals.Stage@HubDB@Draft", full(new MemberResolver(
        new TableMemberSource("HubDB", List.of(deals)), new EventLogger(null)).resolve(new MemberRequest(dealsType, "Stage"))));
  }

  @Test
  void twoDifferentMatchesGiveNull() throws Exception {
    MemberResolver resolver = new MemberResolver(
        new TableMemberSource("HubDB", List.of(table("Deals", "Id", "Name"), table("Contacts", "Id", "Email"))), new EventLogger(null));
    TypeRef joined = new TypeRef("q", new TypeScope(List.of(new WildcardDeclaration()),
        List.of(new TypeRef("Deals", "HubDB", "Draft"), new TypeRef("Contacts", "HubDB", "Draft"))));
    // Through the wildcard, Id is in both Deals and Contacts, so the match is ambiguous; Email is
    // in Contacts only.
    assertNull(resolver.resolve(new MemberRequest(joined, "Id")));
    assertEquals("Contacts.Email@HubDB@Draft", full(resolver.resolve(new MemberRequest(joined, "Email"))));

    // Deals in two schemas: without a schema Id is found twice, and the members after it are still cached
    MemberResolver twoSchemas = new MemberResolver(new TableMemberSource("HubDB", List.of(table("Deals", "Id"),
        new TableSchema("Deals", "Published", null, table("Deals", "Id", "Amount").getColumns()))), new EventLogger(null));
    TypeRef deals = new TypeRef("Deals", "HubDB", null);
    // With no schema given, both Deals tables match, so Id is found twice; Amount exists only in
    // Published.
    assertNull(twoSchemas.resolve(new MemberRequest(deals, "Id")));
    assertEquals("Deals.Amount@HubDB@Published", full(twoSchemas.resolve(new MemberRequest(deals, "Amount"))));
  }
}
