/*
 * Builds a search-failure exception whose message is assembled from the poll error summary. The
 * builders sit in the companion object because the message must exist before the RuntimeException
 * constructor runs.
 */
package com.pelratra.android.search.hotels.model

import com.pelratra.android.streamingsearch.model.ErrorSummary

class SearchFailedException(pollError: ErrorSummary?, cause: Throwable?) : RuntimeException(buildMessageDetail(pollError), cause) {

    companion object {

        private fun buildMessageDetail(pollError: ErrorSummary?): String {
            var messageDetail = ""
            // Without a poll error, or with no messages and no details, the message is just
            // "Search Failed".
            if (pollError != null) {
                messageDetail = collectResponseMessages(pollError)
                val errorDetails = pollError.errorDetails
                if (errorDetails != null) {
                    // With details such as id=7 and code=500, and messages "a;b", the result reads
                    // "Search Failed: id=7, code=500, messages=a;b".
                    messageDetail = StringBuilder("id=")
                            .append(errorDetails.id)
                            .append(", code=")
                            .append(errorDetails.code)
                            .append(", messages=")
                            .append(messageDetail)
                            .toString()
                }
            }
            return "Search Failed" + if (messageDetail.isEmpty()) "" else ": $messageDetail"
        }

        private fun collectResponseMessages(pollError: ErrorSummary): String {
            // The LinkedHashSet drops duplicate messages and keeps first-seen order: the single
            // message, then the list, then the details message.
            val messagesSet = LinkedHashSet<String>()
            if (pollError.errorMessage != null) {
                messagesSet.add(pollError.errorMessage!!)
            }

            messagesSet.addAll(pollError.errorMessages)
            if (pollError.errorDetails != null && pollError.errorDetails!!.message != null) {
                messagesSet.add(pollError.errorDetails!!.message!!)
            }
            return messagesSet.joinToString(";")
        }
    }
}
