/*
 * Resolves a member name against a type to its metadata. Primitive and array types give null.
 * Scoped and alias types search their scope's declarations, and follow a member declaration or a
 * wildcard through every type in that scope. A result counts only if all resolving types agree on
 * it. Other types load all their members from the source, and each member is cached under a
 * lowercase name.member@database@schema key. The cache and visited set last for the resolver's
 * lifetime, so a type loads at most once after a successful load.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class MemberResolver {

    private final MemberSource source;
    private final EventLogger logger;
    /**
     * Holds every member of each loaded type, not only those asked for.
     */
    private final Hashtable<String, MemberMetadata> cache = new Hashtable<>();
    /**
     * Types already loaded; a name missing from the cache for such a type returns null without a
     * new query.
     */
    private final HashSet<String> visited = new HashSet<>();

    public MemberResolver(MemberSource source, EventLogger logger) {
        this.source = source;
        this.logger = logger;
    }

    /**
     * For example, type Orders, name Id, database Sales and schema Dbo give "orders.id@sales@dbo".
     * Schema is added only when a database is present.
     */
    private String buildKey(String name, TypeRef type) {
        StringBuilder buf = new StringBuilder(type.getName()).append(".").append(name);
        String database = type.getDatabase();
        if (TextUtil.isNullOrEmpty(database)) {
            return buf.toString().toLowerCase();
        }
        buf.append("@").append(database);
        String schema = type.getSchema();
        if (TextUtil.isNullOrEmpty(schema)) {
            return buf.toString().toLowerCase();
        }
        buf.append("@").append(schema);
        return buf.toString().toLowerCase();
    }

    /**
     * The emptiness checks use the given database and schema, but the appended parts are the
     * member's own, so keys match buildKey only when those agree.
     */
    private String buildMemberKey(MemberMetadata member, String schema, String database) {
        StringBuilder buf = new StringBuilder(member.getTypeName()).append(".").append(member.getName());
        if (TextUtil.isNullOrEmpty(database)) {
            return buf.toString().toLowerCase();
        }
        buf.append("@").append(member.getDatabase());
        if (TextUtil.isNullOrEmpty(schema)) {
            return buf.toString().toLowerCase();
        }
        buf.append("@").append(member.getSchema());
        return buf.toString().toLowerCase();
    }

    /**
     * All three parts are always joined, and a null part becomes the text "null".
     */
    private static String buildTypeKey(TypeRef type) {
        return (type.getName() + "@" + type.getDatabase() + "@" + type.getSchema()).toLowerCase();
    }

    public MemberMetadata resolve(MemberRequest request) throws Exception {
        TypeRef type = request.getType();
        if (type == null) {
            return null;
        }
        return resolveEntry(request.getName(), type);
    }

    /**
     * The scope check comes before the alias check, so a scoped alias uses its own scope.
     */
    private MemberMetadata resolveEntry(String name, TypeRef type) throws Exception {
        if (type.isPrimitive() || type.isArray()) {
            return null;
        }
        if (type.hasScope()) {
            return resolveInType(name, type.getScope());
        }
        if (type.isAlias()) {
            return resolveInType(name, AliasScopes.scopeOf(type));
        }
        return loadAndResolve(name, type);
    }

    private MemberMetadata resolveInType(String name, TypeScope scope) throws Exception {
        if (scope == null) {
            return null;
        }
        // A wildcard is used only if no declaration matches the name.
        boolean starFound = false;
        for (Declaration def : scope.getDeclarations()) {
            if (def instanceof WildcardDeclaration) {
                starFound = true;
                continue;
            }
            // The alias is compared when present. A matching member declaration resolves its real
            // name across the scope's types, and any other kind of match gives null.
            if (TextUtil.equal(def.hasAlias() ? def.getAlias() : def.getName(), name)) {
                if (def instanceof MemberDeclaration) {
                    return pickUnique(def.getName(), listTypes(scope));
                }
                return null;
            }
        }
        if (starFound) {
            return pickUnique(name, listTypes(scope));
        }
        return null;
    }

    private static List<TypeRef> listTypes(TypeScope scope) throws Exception {
        List<TypeRef> result = new ArrayList<>();
        for (Object item : TypeScopes.typesIn(scope)) {
            result.add((TypeRef) item);
        }
        return result;
    }

    /**
     * Types that throw are skipped. Two types yielding different members, such as A.x and B.x,
     * give null.
     */
    private MemberMetadata pickUnique(String name, List<TypeRef> types) {
        MemberMetadata match = null;
        for (TypeRef type : types) {
            MemberMetadata found;
            try {
                found = resolveEntry(name, type);
            } catch (Exception e) {
                continue;
            }
            if (found == null) {
                continue;
            }
            if (match == null) {
                match = found;
            } else if (!sameMember(match, found)) {
                return null;
            }
        }
        return match;
    }

    /**
     * Member names are not compared, since both were found under the same name.
     */
    private static boolean sameMember(MemberMetadata left, MemberMetadata right) {
        return TextUtil.equal(left.getTypeName(), right.getTypeName())
            && TextUtil.equal(left.getDatabase(), right.getDatabase())
            && TextUtil.equal(left.getSchema(), right.getSchema());
    }

    private MemberMetadata loadAndResolve(String name, TypeRef type) throws Exception {
        String key = buildKey(name, type);
        if (cache.containsKey(key)) {
            return cache.get(key);
        }

        String typeKey = buildTypeKey(type);
        if (visited.contains(typeKey)) {
            return null;
        }

        logger.log(Messages.LOADING_MEMBERS.format(type.getName() + Messages.MEMBERS_SUFFIX.text()), LogLevel.INFO);

        MemberMetadata[] list = source.loadMembers(type.getSchema(), type.getDatabase(), type.getName());
        // Marked only after loading succeeds, so a failed load is tried again on the next call.
        visited.add(typeKey);
        MemberMetadata match = null;
        boolean unique = true;
        // A key held by exactly one entry is returned, and two or more give null. The cache still
        // keeps the last duplicate, so a later cache hit returns it.
        for (MemberMetadata entry : list) {
            String entryKey = buildMemberKey(entry, type.getSchema(), type.getDatabase());
            cache.put(entryKey, entry);
            if (TextUtil.equal(entryKey, key)) {
                if (!unique) {
                    match = null;
                    continue;
                }
                match = entry;
                unique = false;
            }
        }
        return match;
    }
}
