package profanityfilter;

import java.util.List;
import java.util.regex.Pattern;

public final class ProfanityUtils {
	private ProfanityUtils() {
	}

	/**
	 * True when the message holds an entry as a whole word, ignoring case: "ass" is not in "class".
	 * A null or blank entry matches nothing.
	 */
	public static boolean containsBannedWord(String message, List<String> bannedWords) {
		for (String word : bannedWords) {
			if (word != null && !word.isBlank() && Pattern.compile("(?iu)(?<![\\p{L}\\p{N}])" + Pattern.quote(word)
					+ "(?![\\p{L}\\p{N}])").matcher(message).find()) {
				return true;
			}
		}
		return false;
	}
}
