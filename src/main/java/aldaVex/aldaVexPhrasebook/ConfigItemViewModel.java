package aldaVex.aldaVexPhrasebook;

/**
 * Plain holder for the four preference values, with no validation. The strings stay null and the
 * flag false until set.
 */
public class ConfigItemViewModel{
	private String 	_keyInterfaceLanguage;
	private String 	_keyDictionaryLanguage;
	private String 	_keyTtsLanguage;
	private boolean _keyAutoUpdateTranslations;

	/**
	 * Obtiene Auto actualizar traducciones
	 * @return
	 */
	public boolean getKeyAutoUpdateTranslations(){
		return _keyAutoUpdateTranslations;
	}
	/**
	 * Asigna Auto actualizar traducciones
	 * @param KeyAutoUpdateTranslations
	 */
	public void setKeyAutoUpdateTranslations(boolean KeyAutoUpdateTranslations){
		_keyAutoUpdateTranslations=KeyAutoUpdateTranslations;
	}
	
	/**
	 * Obtiene Lenguaje para text to speech
	 * @return
	 */
	public String getKeyTtsLanguage(){
		return _keyTtsLanguage;
	}
	/**
	 * Asigna Lenguaje para text to speech
	 * @param KeyTtsLanguage
	 */
	public void setKeyTtsLanguage(String KeyTtsLanguage){
		_keyTtsLanguage=KeyTtsLanguage;
	}
	
	/**
	 * Obtiene Lenguaje de traduccion de categorias/traducciones
	 * @return
	 */
	public String getKeyDictionaryLanguage(){
		return _keyDictionaryLanguage;
	}
	/**
	 * Asigna Lenguaje de traduccion de categorias/traducciones
	 * @param KeyDictionaryLanguage
	 */
	public void setKeyDictionaryLanguage(String KeyDictionaryLanguage){
		_keyDictionaryLanguage=KeyDictionaryLanguage;
	}
	
	/**
	 * Obtiene Lenguaje de los botones y mensajes de la actividad
	 * @return
	 */
	public String getKeyInterfaceLanguage(){
		return _keyInterfaceLanguage;
	}
	/**
	 * Asigna Lenguaje de los botones y mensajes de la actividad
	 * @param KeyInterfaceLanguage
	 */
	public void setKeyInterfaceLanguage(String KeyInterfaceLanguage){
		_keyInterfaceLanguage=KeyInterfaceLanguage;
	}
}
