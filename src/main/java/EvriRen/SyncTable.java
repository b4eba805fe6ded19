/*
 * Interface that extends BaseTable and adds no members.
 */
package EvriRen;

public interface SyncTable extends BaseTable
{
}
