<%-- Open path of LoginFiltro2: the container's user (getRemoteUser) fills the session in the tags. --%>
<jsp:include page="/index.jsp"/>
