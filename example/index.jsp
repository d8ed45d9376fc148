<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.garraro.org.br/fw/tags" prefix="fw" %>
<fw:autentica sistema="exemplo"/>
<html>
<head><title>Intranet - exemplo</title></head>
<body>
<p>Usuário: ${USUARIO_LOGADO.nome}</p>
<p><a href="${pageContext.request.contextPath}/logout">Sair</a></p>
<h2>Notícias</h2>
<fw:noticias quantidade="3" tags_pertencente="internet, destaque" tags_nao_pertencente="intranet"
    layout="br.org.garraro.exemplo.NoticiaLayoutExemplo" baselink="noticia.jsp"/>
<h2>Eventos</h2>
<fw:eventoCEV quantidade="5" internet="true" layout="br.org.garraro.exemplo.EventoCEVLayoutExemplo" baselink="evento.jsp"/>
<h2>Editais</h2>
<% request.setAttribute("editais", new br.org.garraro.fw.persistencia.dao.cms.EditalDAO()
        .obterPorSituacao(br.org.garraro.fw.persistencia.dto.SituacaoEdital.EM_ABERTO)); %>
<fw:editais colecao="editais"/>
<%-- funcionalidade skips the rest of the page for a user without the permission: keep it last. --%>
<fw:funcionalidade funcionalidade="ver_relatorio">
<p>Relatório: só para quem tem a permissão ver_relatorio.</p>
</fw:funcionalidade>
</body>
</html>
