package EvriRen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members known to a builder, by name (ignoring case).
 */
public class TypeRegistry {

  private final Map<String, MemberMetadata> members = new HashMap<>();

  public void register(MemberMetadata member) {
    members.put(member.getName().toLowerCase(), member);
  }

  /** The known members along the path; a name not known is skipped. */
  public List<MemberMetadata> membersOf(MemberPath path) {
    List<MemberMetadata> list = new ArrayList<>();
    for (int i = 0; i < path.size(); i++) {
      MemberMetadata member = members.get(path.get(i).toLowerCase());
      if (member != null) {
        list.add(member);
      }
    }
    return list;
  }
}
