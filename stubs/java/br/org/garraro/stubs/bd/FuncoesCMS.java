package br.org.garraro.stubs.bd;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Stand-in, tests and example only: stands in for SQL Server's CONVERT(int, datetime, style) that
 * the CMS and CEV DAOs use (DriverTsqlH2 rewrites it to the H2 alias DIA_TSQL, created in
 * stubs/sql/BD_CMS.sql and BD_CEV.sql). As in SQL Server, the result is the number of days since
 * 1900-01-01, rounded to the nearest day (from noon on, the next day).
 */
public final class FuncoesCMS {

	private static final LocalDate BASE = LocalDate.of(1900, 1, 1);

	private FuncoesCMS() {
	}

	public static Integer diaTsql(Timestamp data) {
		if (data == null) {
			return null;
		}
		LocalDateTime momento = data.toLocalDateTime();
		long dias = ChronoUnit.DAYS.between(BASE, momento.toLocalDate());
		return (int) (momento.toLocalTime().toSecondOfDay() >= 12 * 3600 ? dias + 1 : dias);
	}
}
