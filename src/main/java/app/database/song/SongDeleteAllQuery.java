/*
 * Supplies the SQL that deletes every row of the songs table, as a shared statement on the given
 * database.
 */
package app.database.song;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SongDeleteAllQuery extends SharedSQLiteStatement {
  final SongDaoImpl dao;

  SongDeleteAllQuery(SongDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM songs";
  }
}
