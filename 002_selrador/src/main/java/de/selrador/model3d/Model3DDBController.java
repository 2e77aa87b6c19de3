/*
 * Stores placed 3D models in one database table, using the connection that DBController manages.
 * handleDB creates the table. insertModel3D writes one model's owner UID, local position,
 * rotation, scale, asset name and bundle path, and returns the new ID. getModel3D reads every row
 * back into a map keyed by ID, and deletModel3D removes one row by ID. Each method reopens the
 * connection when it finds it closed, and the insert, read and delete close it again after they
 * succeed.
 */
package de.selrador.model3d;

import de.selrador.db.DBController;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.GameObject;

public class Model3DDBController extends DBController {

    @Override
    public void handleDB() {
        System.out.print("HandelDB ");
        try {
            // An earlier call in this class may have closed the connection, so it is reopened
            // before use.
            if (this.getConnection().isClosed()) {
                this.connect();
            }
            System.out.print(".");

            Statement stmt = this.getConnection().createStatement();
            // dbType is false and dbTypeMySQL is true, so the comparisons below never match: ID
            // gets an inline PRIMARY KEY and no trailing key clause is added.
            boolean dbType = false;
            boolean dbTypeMySQL = true;

            System.out.print(".");
            // The table name gets the prefix and an underscore only when the prefix is not empty,
            // e.g. prefix "rw" gives 'rw_Model3D' and an empty prefix gives 'Model3D'; IF NOT
            // EXISTS lets handleDB run again without failing.
            stmt.execute("CREATE TABLE IF NOT EXISTS '" + ((!this.getMySqlPrefix().equals("")) ? this.getMySqlPrefix() + "_" : "") + "Model3D' (ID INTEGER " + ((dbType == dbTypeMySQL) ? "AUTO_INCREMENT " : "PRIMARY KEY ") + "NOT NULL, "
                    + "playerUID VARCHR(18), "
                    + "posX REAL, posY REAL, posZ REAL, "
                    + "rotW REAL, rotX REAL, rotY REAL, rotZ REAL, "
                    + "scaleX REAL, scaleY REAL, scaleZ REAL, "
                    + "AssetName VARCHAR(32), BundelPhat VARCHAR(255) "
                    + ((dbType == dbTypeMySQL) ? ",PRIMARY KEY (ID) " : "")
                    + "); ");
            stmt.close();
            System.out.print(".");

        } catch (SQLException e) {
            System.err.println("Couldn't handle DB-Query");
            System.err.println(e);
            // Closing the connection also releases the statement; the next call reopens it.
            this.disconnect();
        }
        System.out.print("\n");
    }

    /**
     * Returns the generated ID of the new row, or -1 when any SQL step throws, including when the
     * table has not been created yet.
     */
    public int insertModel3D(Player player, GameObject gameObject, String bundelPhat, String assetName) {

        int result = -1;
        try {

            if (this.getConnection().isClosed()) {
                this.connect();
            }

            PreparedStatement ps = this.getConnection().prepareStatement("INSERT INTO '" + ((!this.getMySqlPrefix().equals("")) ? this.getMySqlPrefix() + "_" : "") + "Model3D' "
                    + "(playerUID,"
                    + "posX,posY,posZ,"
                    + "rotW,rotX,rotY,rotZ,"
                    + "scaleX,scaleY,scaleZ,"
                    + "AssetName,BundelPhat) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

            // TDO: Ändere eine andere username besorgen methode
            ps.setString(1, player.getUID());

            ps.setFloat(2, gameObject.getLocalPosition().x);
            ps.setFloat(3, gameObject.getLocalPosition().y);
            ps.setFloat(4, gameObject.getLocalPosition().z);

            // Rotation is written in w, x, y, z order to match the column list above.
            ps.setFloat(5, gameObject.getLocalRotation().w);
            ps.setFloat(6, gameObject.getLocalRotation().x);
            ps.setFloat(7, gameObject.getLocalRotation().y);
            ps.setFloat(8, gameObject.getLocalRotation().z);

            ps.setFloat(9, gameObject.getLocalScale().x);
            ps.setFloat(10, gameObject.getLocalScale().y);
            ps.setFloat(11, gameObject.getLocalScale().z);

            ps.setString(12, assetName);
            ps.setString(13, bundelPhat);

            // Autocommit is switched off for the batch and back on afterwards; under JDBC, turning
            // it back on commits the pending insert.
            ps.addBatch();
            this.getConnection().setAutoCommit(false);

            ps.executeBatch();
            this.getConnection().setAutoCommit(true);
            // The first generated key is taken as the new row's ID.
            ResultSet tableKeys = ps.getGeneratedKeys();
            tableKeys.next();
            result = tableKeys.getInt(1);

            // After this close, the next call to any method opens a fresh connection through its
            // isClosed check.
            this.getConnection().close();

        } catch (SQLException ex) {
            Logger.getLogger(Model3DDBController.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
            // Closing the connection also releases the statement and the keys, and the next call
            // reopens it with autocommit on.
            this.disconnect();
        }
        return result;

    }

    /**
     * Returns an empty map when the table has no rows; on an SQL error it returns the rows
     * collected before the failure.
     */
    public HashMap<Integer, Model3D.ClassDBModel3D> getModel3D() {

        HashMap<Integer, Model3D.ClassDBModel3D> result = new HashMap<>();
        try {
            if (this.getConnection().isClosed()) {
                this.connect();
            }
            // The try-with-resources block closes the result set before the connection is closed
            // below.
            try (ResultSet rs = this.getConnection().createStatement().executeQuery("SELECT * FROM '" + ((!this.getMySqlPrefix().equals("")) ? this.getMySqlPrefix() + "_" : "") + "Model3D';")) {
                while (rs.next()) {

                    // The row's ID serves as both the map key and a field of the record; rotX,
                    // rotY and rotZ are passed before rotW, an order that differs from the w-first
                    // order insertModel3D writes.
                    result.put(rs.getInt("ID"),
                            new Model3D().new ClassDBModel3D(
                                    rs.getString("playerUID"),
                                    rs.getInt("ID"),
                                    new Vector3f(
                                            rs.getFloat("posX"),
                                            rs.getFloat("posY"),
                                            rs.getFloat("posZ")),
                                    new Quaternion(
                                            rs.getFloat("rotX"),
                                            rs.getFloat("rotY"),
                                            rs.getFloat("rotZ"),
                                            rs.getFloat("rotW")),
                                    new Vector3f(
                                            rs.getFloat("scaleX"),
                                            rs.getFloat("scaleY"),
                                            rs.getFloat("scaleZ")),
                                    rs.getString("AssetName"),
                                    rs.getString("BundelPhat")
                            ));
                }
            }
            this.getConnection().close();
        } catch (SQLException ex) {
            Logger.getLogger(Model3DDBController.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
        }
        return result;
    }

    /**
     * Löscht den Eintrag mit der übergebenen ID.
     */
    public void deletModel3D(int id) {
        try {
            if (this.getConnection().isClosed()) {
                this.connect();
            }
            // The int id is joined directly into the statement; an ID with no matching row deletes
            // nothing and raises no error.
            PreparedStatement ps = this.getConnection().prepareStatement("DELETE FROM '" + ((!this.getMySqlPrefix().equals("")) ? this.getMySqlPrefix() + "_" : "") + "Model3D' WHERE ID = " + id + ";");
            ps.executeUpdate();
            ps.close();
            this.getConnection().close();
        } catch (SQLException ex) {
            Logger.getLogger(Model3DDBController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
