/*
 * Stand-in for Microsoft SQL Server, the `dataSource` of the server: a HikariCP pool over H2 in MSSQLServer mode
 * whose connections go through the translating layer (ConexaoTSql, TradutorTSql). applicationContext.xml names it.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.SQLException;

import com.zaxxer.hikari.HikariDataSource;

public class SqlServerDataSource extends HikariDataSource {

    @Override
    public Connection getConnection() throws SQLException {
        return ConexaoTSql.envolver(super.getConnection());
    }
}
