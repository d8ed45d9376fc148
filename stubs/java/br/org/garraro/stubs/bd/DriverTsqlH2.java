package br.org.garraro.stubs.bd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in, tests and example only: a thin JDBC driver for URLs "jdbc:h2tsql:..." that opens the
 * H2 database "jdbc:h2:..." and rewrites, before H2 runs them, the T-SQL and SQL Anywhere
 * constructs that H2 lacks. The project's SQL is left as it is; only what reaches H2 changes.
 */
public class DriverTsqlH2 implements Driver {

	public static final String PREFIXO = "jdbc:h2tsql:";

	/** Pattern and replacement, applied in order to every SQL text. */
	private static final List<Object[]> REGRAS = new ArrayList<>();

	static {
		// A name in another database (BDGem.obvius.rcp, bdaa.dbo.Usuario): the stand-in keeps
		// the databases that query each other in one H2 database, so the catalog is dropped.
		regra("(?i)\\b\\[?\\w+\\]?\\.\\[?(dbo|obvius|bethadba)\\]?\\.", "$1.");
		// CONVERT(char(10), x, 102) (EventoDAO): style 102 is the date as yyyy.mm.dd text.
		regra("(?i)\\bconvert\\s*\\(\\s*char\\s*\\(\\s*10\\s*\\)\\s*,\\s*([\\w.]+(?:\\(\\s*\\))?)\\s*,\\s*102\\s*\\)",
				"FORMATDATETIME($1, 'yyyy.MM.dd')");
		// WITH (UPDLOCK, HOLDLOCK) (ControleProcessoDAO.inserir): H2 takes no table hints; its locks serve.
		regra("(?i)\\s+WITH\\s*\\(\\s*UPDLOCK\\s*,\\s*HOLDLOCK\\s*\\)", "");
		// DATEPART(Mm, x) (ControleProcessoDAO): H2 has no DATEPART; EXTRACT takes the same field names.
		regra("(?i)\\bDATEPART\\s*\\(\\s*(\\w+)\\s*,", "EXTRACT($1 FROM ");
		// A date literal 'yyyy/mm/dd' (RpaDAO): H2 reads dates only as 'yyyy-mm-dd'.
		regra("'(\\d{4})/(\\d{2})/(\\d{2})'", "'$1-$2-$3'");
		// The linked server SRVDOMINIO.CONTABIL.[bethadba].x (DominioFuncionarioDAO): the first rule
		// left SRVDOMINIO.bethadba.x; the stand-in serves Contabil itself, so the server is dropped.
		regra("(?i)\\bSRVDOMINIO\\.", "");
		// Admission bounds bound as 'yyyy-dd-MM' text (DominioFuncionarioDAO.obterDemitidosPorLotacao):
		// the servers read such text by their day-month date order; H2 only as 'yyyy-MM-dd'.
		regra("(?i)\\b(admissao\\s*[<>]=\\s*)\\?", "$1CAST(PARSEDATETIME(?, 'yyyy-dd-MM') AS DATE)");
		// Today bound as 'dd/MM/yyyy' text (UsuarioDAO.atualizarStatusFerias): read by the servers' day-month order.
		regra("(?i)\\b(B\\.dataFim\\s*>=\\s*)\\?", "$1CAST(PARSEDATETIME(?, 'dd/MM/yyyy') AS DATE)");
		// Admission bounds as 'yyyy-dd-MM' text on DT_ADMISSAO_FUN (chrbi FuncionarioDAO.obterDemitidosPorLotacao).
		regra("(?i)\\b(DT_ADMISSAO_FUN\\s*[<>]=\\s*)\\?", "$1CAST(PARSEDATETIME(?, 'yyyy-dd-MM') AS DATE)");
		// CONVERT(varchar(n), x, 103), a date as dd/mm/yyyy (chrbi FuncionarioDAO.obterDemitidosPorLotacao).
		regra("(?i)\\bconvert\\s*\\(\\s*varchar\\s*\\(\\s*(\\d+)\\s*\\)\\s*,\\s*([\\w.]+)\\s*,\\s*103\\s*\\)",
				"CAST(FORMATDATETIME($2, 'dd/MM/yyyy') AS VARCHAR($1))");
		// FLOOR(CAST(x AS FLOAT)), a datetime's day number since 1900-01-01 (NoticiaDAO).
		regra("(?i)\\bFLOOR\\s*\\(\\s*CAST\\s*\\(\\s*([\\w.]+(?:\\(\\s*\\))?)\\s+AS\\s+FLOAT\\s*\\)\\s*\\)",
				"DATEDIFF(DAY, '1900-01-01', $1)");
		// ";WITH" (CompromissoDAO.obterLinhaCompromissosPorCentoCustoDatabaProdutiva): to H2 the ';' ends an empty statement.
		regra("^\\s*;", "");
		// ..Usuario, .control.DepartamentoUsuario (DepartamentoUsuarioDAO.obterMatriculasPorCentroCusto): BDAA's tables in dbo.
		regra("(?i)(?<=[\\s,(])\\.(?:\\[?control\\]?)?\\.(?=\\[?\\w)", "");
		// SUBSTRING(x, 0, n) (CompromissoDAO.obterSomaPagamentosNoMesPorFuncionario): n-1 characters in SQL Server, n in H2.
		regra("(?i)\\bSUBSTRING\\s*\\(((?:[^()]|\\((?:[^()]|\\([^()]*\\))*\\))+?),\\s*0\\s*,\\s*(\\d+)\\s*\\)",
				"SUBSTRING($1, 1, $2 - 1)");
		// UNION ... ORDER BY a column the first SELECT aliases (FornecedorDAO.obterTodas, EntidadeDAO.obterMapColaboradores).
		regra("(?is)^(\\s*SELECT\\b(?:(?!\\bUNION\\b).)*?\\b(?:\\w+\\.)?(\\w+)\\s+AS\\s+(\\w+)\\b(?:(?!\\bUNION\\b).)*"
				+ "\\bUNION\\b.*\\bORDER\\s+BY\\s+)(?:\\w+\\.)?\\2\\b", "$1$3");
		// GROUP BY ajuste after SELECT sum(ajuste) ajuste (CompromissoDAO.obterLinhaCompromissosPorCentoCustoDatabaProdutiva):
		// SQL Server groups by the column of tb_distinct, H2 by the select alias.
		regra("(?i)(\\bFROM\\s+tb_distinct\\s+group\\s+by\\s+id\\s*,\\s*id_alt\\s*,\\s*)ajuste\\b", "$1tb_distinct.ajuste");
		try {
			DriverManager.registerDriver(new DriverTsqlH2());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static void regra(String padrao, String substituto) {
		REGRAS.add(new Object[] { Pattern.compile(padrao), substituto });
	}

	public static String traduzir(String sql) {
		if (sql == null) {
			return null;
		}
		String resultado = sql;
		for (Object[] regra : REGRAS) {
			Matcher m = ((Pattern) regra[0]).matcher(resultado);
			resultado = m.replaceAll((String) regra[1]);
		}
		return resultado;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection real = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIXO.length()), info);
		return (Connection) envolver(real, Connection.class);
	}

	private static Object envolver(Object real, Class<?> tipo) {
		InvocationHandler handler = (proxy, metodo, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String && traduz(metodo)) {
				args[0] = traduzir((String) args[0]);
			}
			Object retorno;
			try {
				retorno = metodo.invoke(real, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (retorno instanceof Statement && metodo.getReturnType().isInterface()
					&& Statement.class.isAssignableFrom(metodo.getReturnType())) {
				return envolver(retorno, metodo.getReturnType());
			}
			return retorno;
		};
		return Proxy.newProxyInstance(DriverTsqlH2.class.getClassLoader(), new Class<?>[] { tipo }, handler);
	}

	private static boolean traduz(Method metodo) {
		String nome = metodo.getName();
		return nome.startsWith("prepare") || nome.startsWith("execute") || nome.equals("addBatch")
				|| nome.equals("nativeSQL");
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
