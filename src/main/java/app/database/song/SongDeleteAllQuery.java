package app.database.song;

import a.n.g_2;
import a.n.k_2;

/**
 * Removes every row in songs; there is no WHERE clause.
 */
class SongDeleteAllQuery extends k_2 {
  final SongDaoImpl dao;

  SongDeleteAllQuery(SongDaoImpl dao, g_2 database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String c() {
    return "DELETE FROM songs";
  }
}
