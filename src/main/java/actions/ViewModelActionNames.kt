package actions

/**
 * A nullable id compared as a number (ViewModelActionReference kind 22 reads SleepViewModel.recordId, a Long?, as a
 * Long): no id counts as 0, that is no record.
 */
internal operator fun Long?.compareTo(other: Long): Int = (this ?: 0L).compareTo(other)
