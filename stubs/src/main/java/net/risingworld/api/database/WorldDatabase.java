/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** One of the world's SQLite databases. */
public class WorldDatabase {
	public enum Target {
		Players, Bans
	}

	private final Connection connection;

	public WorldDatabase(Connection connection) {
		this.connection = connection;
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}
}
