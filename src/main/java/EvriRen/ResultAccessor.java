/*
 * Reads values and text from rows and resolves the target member's metadata.
 */
package EvriRen;

interface ResultAccessor {

    boolean isReady();

    Object fetchValue(Row row, int index) throws Exception;

    String textOf(Row row) throws Exception;

    MemberMetadata resolveTarget() throws Exception;
}
