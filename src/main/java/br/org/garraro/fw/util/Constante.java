/*
 * Shared session keys, the name of the login cookie LoginFiltro reads and writes, and fixed date
 * strings.
 */
package br.org.garraro.fw.util;

public interface Constante
{
    public static String USUARIO_LOGADO = "USUARIO_LOGADO";
    public static String USUARIO_LOGADO_COOKIE = "CKFMUSLOASKWQQ21909ASDDS";
    public static String DATA_MIGRACAO_HR = "30/04/2003";
    public static String DATA_IMPLAMENTACAO_DOMINIO = "01/09/2016";

    public static String ANO_LETIVO = "ANO_LETIVO";

}
