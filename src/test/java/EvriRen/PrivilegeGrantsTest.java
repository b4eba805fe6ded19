/*
 * Checks that per-user grants read back as set and that a privilege never set reads as NO. A clone
 * keeps the name and the grants but changes apart from its source afterwards.
 */
package EvriRen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PrivilegeGrantsTest {
    @Test
    void grantsReadBackAndCloneIsIndependent() {
        PrivilegeGrants grants = new PrivilegeGrants("alice");
        grants.setGrant(PrivilegeType.Select_priv, GrantState.YES);
        assertEquals(GrantState.YES, grants.getGrant(PrivilegeType.Select_priv));
        assertEquals(GrantState.NO, grants.getGrant(PrivilegeType.Insert_priv));

        PrivilegeGrants copy = (PrivilegeGrants) grants.clone();
        copy.setGrant(PrivilegeType.Insert_priv, GrantState.YES);
        // A change made on either side after cloning must not appear in the other.
        grants.setGrant(PrivilegeType.Select_priv, GrantState.NO);
        assertEquals("alice", copy.getName());
        assertEquals(GrantState.YES, copy.getGrant(PrivilegeType.Select_priv));
        assertEquals(GrantState.NO, grants.getGrant(PrivilegeType.Insert_priv));
    }
}
