<#-- third_party_licenses.txt, read by the open-source licences screen (stubs/com/google/android/gms/oss/licenses/):
     a line a library the app ships, its name, then each of its licences' name and address, separated by tabs -->
<#list dependencyMap as e>
<#assign p = e.getKey()/>
${p.name}<#list p.licenses as l>	${l.name}<#if l.url??>	${l.url}</#if></#list>
</#list>
