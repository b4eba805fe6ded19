/*
 * Holds connection settings: mode and target can be read and written, while server name and tags
 * are only set.
 */
package EvriRen;

import java.util.List;

public interface ConnectionInfoHolder {
	ConnectionStringParser.Mode getMode();

	TableSchema getTarget();

	void setName(String serverName);

	void setMode(ConnectionStringParser.Mode mode);

	void setTarget(TableSchema target);

	void setTags(List<String> list);
}
